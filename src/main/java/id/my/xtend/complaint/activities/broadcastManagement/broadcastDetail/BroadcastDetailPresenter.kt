/*
 * Connects the detail view and the interactor. getDetail first reads the message from local
 * storage and shows it. If a network connection exists, it then requests the message from the
 * server and shows the fresh copy. Failures become dialogs on the view, and onDestroy detaches the
 * view, interactor and router.
 */
package id.my.xtend.complaint.activities.broadcastManagement.broadcastDetail

import android.app.Activity
import android.os.Bundle

import id.my.xtend.complaint.R
import id.my.xtend.complaint.entities.BroadcastMessage
import id.my.xtend.complaint.libraries.Support

class BroadcastDetailPresenter(view: BroadcastDetailContracts.View?) : BroadcastDetailContracts.Presenter, BroadcastDetailContracts.InteractorOutput {
    var view: BroadcastDetailContracts.View? = view
    var interactor: BroadcastDetailContracts.Interactor? = BroadcastDetailInteractor(this)
    var router: BroadcastDetailContracts.Router? = null

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        val activity = view?.getActivityContext() as? Activity
        if (activity != null) {
            router = BroadcastDetailRouter(activity)
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroy() {
        view = null
        interactor?.unregister()
        interactor = null
        router?.unregister()
        router = null
    }

    override fun getDetail(uuid: String?) {
        if (uuid != null) {
            // Passing true makes onLocalData go on to a network fetch after showing any cached
            // copy. A null uuid loads nothing.
            interactor?.fetchOfflineData(true, uuid)
        }
    }

    private fun fetchData(uuid: String) {
        // Assumes the view is still attached. When offline, any cached data stays on screen and
        // only a dialog is added.
        val context = view?.getActivityContext()!!

        if (Support.isNetworkConnected(context)) interactor?.fetchOnlineData(uuid)
        else view?.dialog(
            context.getString(R.string.connnection_failed),
            context.getString(R.string.fail_internet_message)
        )
    }

    override fun onLocalData(shout: BroadcastMessage?, online: Boolean, uuid: String) {
        if (shout != null) view?.setData(shout)
        // Runs even when no local copy exists, so a message that was never stored can still be
        // loaded online.
        if (online) fetchData(uuid)
    }

    override fun onOnlineData(shout: BroadcastMessage?) {
        if (shout != null )view?.setData(shout)
    }

    override fun onDataFetchedFailed(title: String?, message: String?) {
        view?.dialog(title, message)
    }
}
