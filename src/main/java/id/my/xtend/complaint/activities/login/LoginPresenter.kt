/*
 * Sits between the login view, interactor and router: it validates input and connectivity before
 * starting a login, and turns the interactor's results into view updates and navigation. The
 * router is built in onCreate only when the view supplies an Activity. onDestroy detaches view,
 * interactor and router, so results arriving later find null references and do nothing.
 */
package id.my.xtend.complaint.activities.login

import android.app.Activity
import android.content.Context
import android.os.Bundle
import id.my.xtend.complaint.R
import id.my.xtend.complaint.core.BaseApplication
import id.my.xtend.complaint.libraries.Support

class LoginPresenter(var view: LoginContracts.View?) :
        LoginContracts.Presenter,
        LoginContracts.InteractorOutput {

    var interactor: LoginContracts.Interactor? = LoginInteractor(this)
    var router: LoginContracts.Router? = null

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // let is reached even for a null context; the is-check then fails and router stays null,
        // so navigation does nothing.
        this.view?.getActivityContext().let { context ->
            if (context is Activity)
                this.router = LoginRouter(context)
        }
    }

    override fun onDestroy() {
        this.view = null
        // Unregistering first clears the interactor's output, so a login still in flight cannot
        // call back into this presenter.
        this.interactor?.unregister()
        this.interactor = null
        this.router?.unregister()
        this.router = null
    }

    override fun getLatestUserId(context: Context) {
        // user_id holds the username last written by prepareLogin; both values default to empty
        // when nothing was saved.
        val userId: String? = Support.getString(context, "user_id", "")
        val sub: String? = BaseApplication.shared.getString("subDomainName", "")
        this.view?.putLatestUserId(userId, sub)
    }

    override fun prepareLogin(username: String?, password: String?) {
        // Requires an attached view with a context; !! throws when either is null.
        this.view?.getActivityContext()!!.let { context ->
            val isUsernameValid: Boolean = username?.let { it.trim().isNotEmpty() } ?: false
            val isPasswordValid: Boolean = password?.let { it.trim().isNotEmpty() } ?: false

            // Connectivity is checked first, so offline the fields are not validated. A value is
            // valid only when non-null and non-blank after trim, e.g. "  " fails.
            if (Support.isNetworkConnected(context))
                // The null checks repeat what validity implies but let Kotlin smart-cast both
                // values to String for doLogin.
                if (username != null && isUsernameValid && password != null && isPasswordValid) {
                    /*
                     * Save Latest User ID
                     */
                    Support.writeString(context, "user_id", username)
                    /*
                     * Clean error
                     */
                    this.view?.initEmpties(isUsernameValid, isPasswordValid)
                    /*
                     * Do Login
                     */
                    this.view?.showProgress(message = null, cancelable = false)
                    // The outcome comes back asynchronously through inLoginFinish.
                    this.interactor?.doLogin(username, password)
                } else {
                    /*
                     * init Error
                     */
                    this.view?.initEmpties(isUsernameValid, isPasswordValid)
                }
            else
                this.view?.apply {
                    context.apply {
                        alert(
                                title = getString(R.string.error),
                                message = getString(R.string.no_internet_connection)
                        )
                    }
                }
        }
    }

    override fun forgotPassword() {
        this.router?.goToForgotPassword()
    }

    override fun inLoginFinish(success: Boolean, title: String?, message: String?) {
        // On failure the alert appears only when a message was passed.
        this.view?.dialogView(false)
        if (success) {
            this.view?.dismissProgress()
            this.router?.goToDashboard()
        } else
            message?.let { this.view?.alert(title, it) }
    }

    override fun saved() {
        this.view?.subSaved()
    }

    override fun saveSubDomain(context: Context, sub: String) {
        // The interactor writes it to BaseApplication.shared, where RequestClient and the login
        // pre-fill read it. subSaved() follows only if that commit succeeds.
        this.interactor?.doSaveSubDomain(sub)
    }
}
