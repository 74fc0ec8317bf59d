/*
 * Drives the call center screen. It builds its interactor on construction and its router in
 * onCreate. onDestroy releases the view, the interactor and the router.
 */
package id.my.xtend.complaint.fragments.dashboard.callCenter

import android.app.Activity
import android.os.Bundle

class CallCenterPresenter(var view: CallCenterContracts.View?) : CallCenterContracts.Presenter,
    CallCenterContracts.InteractorOutput {
    var router: CallCenterContracts.Router? = null
    var interactor: CallCenterContracts.Interactor? = CallCenterInteractor(this)

    override fun onPause() {
        super<CallCenterContracts.Presenter>.onPause()
    }

    override fun onResume() {
        super<CallCenterContracts.Presenter>.onResume()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super<CallCenterContracts.Presenter>.onCreate(savedInstanceState)
        (view?.getActivityContext() as? Activity)?.let {
            router = CallCenterRouter(it)

        }
    }

    override fun onDestroy() {
        // The view is cleared first so that no later callback reaches the destroyed fragment, then
        // the interactor and router are unregistered and dropped.
        view = null
        interactor?.unregister()
        interactor = null
        router?.unregister()
        router = null
    }
}
