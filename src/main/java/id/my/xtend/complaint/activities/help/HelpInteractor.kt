/*
 * Holds the presenter as its output until unregister clears it, and does nothing else.
 */
package id.my.xtend.complaint.activities.help

class HelpInteractor(_output: HelpContracts.InteractorOutput?) : HelpContracts.Interactor {

    var  output: HelpContracts.InteractorOutput? =  _output

    override fun unregister() {
        output = null
    }
}
