/*
 * Holds the call center presenter as its output until unregister clears it; it makes no requests.
 */
package id.my.xtend.complaint.fragments.dashboard.callCenter

class CallCenterInteractor(var output: CallCenterContracts.InteractorOutput?) :
    CallCenterContracts.Interactor {

    override fun unregister() {
        output = null
    }
}
