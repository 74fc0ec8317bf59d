/*
 * Defines the login module's layers as interfaces: a View that the activity implements, a
 * Presenter it calls, an Interactor for login and sub-domain saving, an output that reports
 * results, and a Router for navigation.
 */
package id.my.xtend.complaint.activities.login

import android.content.Context
import id.my.xtend.complaint.base.BaseContracts

object LoginContracts {

    interface View : BaseContracts.View  {
        fun dialogView(show: Boolean)
        fun alert(title: String?, message: String)
        fun putLatestUserId(userId: String?, subDomain: String?)
        fun subSaved()
        fun initEmpties(username: Boolean, password: Boolean)
    }

    interface Presenter : BaseContracts.Presenter {
        fun prepareLogin(username: String?, password: String?)
        fun forgotPassword()
        fun getLatestUserId(context: Context)
        fun saveSubDomain(context: Context, sub: String)
    }

    interface Interactor : BaseContracts.Interactor {
        fun doLogin(username: String, password: String)
        /**
         * Takes the sub-domain already cleaned by the activity; completion is reported through
         * InteractorOutput.saved.
         */
        fun doSaveSubDomain(sub: String)
    }

    interface InteractorOutput : BaseContracts.InteractorOutput {
        /**
         * Reports the login result. title and message may be null (a success has neither).
         */
        fun inLoginFinish(success: Boolean, title: String?, message: String?)
        /**
         * Signals that the sub-domain was saved.
         */
        fun saved()
    }

    interface Router : BaseContracts.Router {
        fun goToForgotPassword()
        fun goToDashboard()
    }
}
