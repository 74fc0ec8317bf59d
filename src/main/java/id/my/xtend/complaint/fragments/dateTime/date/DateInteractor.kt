/*
 * Date interactor that does no work; unregister only drops its output.
 */
package id.my.xtend.complaint.fragments.dateTime.date

class DateInteractor(var output: DateContracts.InteractorOutput?) : DateContracts.Interactor {
    override fun unregister() {
        output = null
    }
}
