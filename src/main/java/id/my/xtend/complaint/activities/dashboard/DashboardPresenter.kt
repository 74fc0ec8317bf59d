/*
 * Acts as the dashboard's presenter and also receives the interactor's results. Drawer actions go
 * straight to the router. Logout checks connectivity before revoking, and revoked then either
 * clears data and opens login or shows the error. onDestroy drops the view, interactor and router,
 * unregistering the latter two.
 */
package id.my.xtend.complaint.activities.dashboard

import android.app.Activity
import android.content.Context
import android.os.Bundle
import id.my.xtend.complaint.R
import id.my.xtend.complaint.entities.Me
import id.my.xtend.complaint.libraries.Support

class DashboardPresenter(view: DashboardContracts.View?) : DashboardContracts.Presenter, DashboardContracts.InteractorOutput {

    var view: DashboardContracts.View? = view
    var router: DashboardContracts.Router? = null
    var interactor: DashboardContracts.Interactor? = DashboardInteractor(this)

    override fun onCreate(extras: Bundle?) {
        super.onCreate(extras)
        // If the view gives no Activity, this returns without a router, and every navigation call
        // becomes a no-op.
        router = DashboardRouter(view?.getActivityContext() as? Activity ?: return)
    }

    override fun onResume() {
        // The super qualifier selects the Presenter interface's default implementation.
        super<DashboardContracts.Presenter>.onResume()
    }

    override fun onPause() {
        super<DashboardContracts.Presenter>.onPause()
    }

    override fun onDestroy() {
        view = null
        interactor?.unregister()
        interactor = null
        router?.unregister()
        router = null
    }

    override fun prepareNavLocalMe() {
        interactor?.getNavMe()
    }

    override fun accountManagement() {
        router?.gotoAccountManagement()
    }

    override fun changePassword() {
        router?.gotoChangePassword()
    }

    override fun doLogout() {
        // The context is needed both for the connectivity check and for the alert strings.
        val context = view?.getActivityContext() as Context

        if (Support.isNetworkConnected(context)) {
            interactor?.revoke()
        } else {
            // Offline, the progress dialog that the activity opened before calling this is closed
            // before the alert appears.
            view?.hideProgress()
            view?.showAlert(context.getString(R.string.error), context.getString(R.string.no_internet_connection))
        }
    }

    override fun revoked(title: String?, message: String?) {
        // Success is decided by the message alone. For example, no stored Auth leads to
        // revoked(null, null), which clears the data and opens login. A failure whose mapped
        // message is null takes the same path.
        if (message == null) {
            // Local data is cleared before navigating, so login starts with an empty Realm.
            interactor?.clearLocalData()
            view?.hideProgress()
            router?.goToLogin()
        } else {
            view?.hideProgress()
            view?.showAlert(title, message)
        }
    }

    override fun navMeGot(me: Me?) {
        // A null Me, meaning none is stored, builds no tabs and subscribes to no topic.
        me?.let {
            view?.initTabView(it)
            view?.buildNavigationProperty(it)
        }
    }

}
