/*
 * Time interactor that does no work; unregister only drops its output.
 */
package id.my.xtend.complaint.fragments.dateTime.time

class TimeInteractor(var output: TimeContracts.InteractorOutput?) : TimeContracts.Interactor {
    override fun unregister() {
        output = null
    }
}
