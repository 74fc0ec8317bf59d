/*
 * Interfaces linking the forgot-password module. The view sends user actions to the presenter, and
 * the presenter drives the interactor. The interactor reports results back through
 * InteractorOutput, and the router handles navigation to login.
 */
package id.my.xtend.complaint.activities.forgotPassword

import id.my.xtend.complaint.base.BaseContracts

object ForgotPasswordContracts {
    interface Presenter : BaseContracts.Presenter {
        fun onClickLogin()
        fun onClickSubmit(account: String?, email: String?)
        fun saveSubDomain(subDomain: String)
    }

    interface View : BaseContracts.View {
        fun showAlert(title: String, message: String)
        fun showSuccess()
        fun subDomainSaved()
    }

    interface Router : BaseContracts.Router {
        fun gotoLogin()
    }

    interface Interactor : BaseContracts.Interactor {
        fun sendForgotPassword(account: String, email: String)
        fun savingSubDomain(subDomain: String)
    }

    /**
     * Implemented by the presenter, which receives network results and the result of saving the
     * subdomain.
     */
    interface InteractorOutput : BaseContracts.InteractorOutput {
        fun failed(title: String?, message: String?)
        fun success()
        fun saved()
    }
}
