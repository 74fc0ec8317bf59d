/*
 * Declares the five roles of the dashboard screen, each extending its BaseContracts counterpart.
 * Requests flow from View to Presenter and then to Interactor or Router. Results return through
 * InteractorOutput to the Presenter, which then drives the View.
 */
package id.my.xtend.complaint.activities.dashboard

import id.my.xtend.complaint.base.BaseContracts
import id.my.xtend.complaint.entities.Me

object DashboardContracts {

    interface View : BaseContracts.View {
        fun hideProgress()
        fun initTabView(me: Me)
        fun showAlert(title: String?, message: String?)
        fun buildNavigationProperty(me: Me)
    }

    interface Presenter : BaseContracts.Presenter {
        fun accountManagement()
        fun doLogout()
        fun prepareNavLocalMe()
        fun changePassword()
    }

    interface Interactor : BaseContracts.Interactor {
        fun revoke()
        fun clearLocalData()
        fun getNavMe()
    }

    interface Router : BaseContracts.Router {
        fun gotoAccountManagement()
        fun gotoChangePassword()
        fun goToLogin()
    }

    interface InteractorOutput : BaseContracts.InteractorOutput {
        /**
         * The presenter treats a null message as a successful logout and any non-null message as
         * an error to show.
         */
        fun revoked(title: String?, message: String?)
        fun navMeGot(me: Me?)
    }
}
