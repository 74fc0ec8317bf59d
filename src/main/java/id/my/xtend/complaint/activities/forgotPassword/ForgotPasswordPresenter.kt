/*
 * Drives the forgot-password screen. The view's clicks reach this presenter, which checks
 * connectivity and blank fields before handing work to the interactor. The interactor answers
 * through success, saved or failed, and each answer is forwarded to the view. A router for
 * returning to login exists only after onCreate finds an Activity context, and onDestroy drops
 * view, interactor and router.
 */
package id.my.xtend.complaint.activities.forgotPassword

import android.app.Activity
import android.content.Context
import android.os.Bundle

import id.my.xtend.complaint.R
import id.my.xtend.complaint.libraries.Support

class ForgotPasswordPresenter(view: ForgotPasswordContracts.View?) : ForgotPasswordContracts.Presenter, ForgotPasswordContracts.InteractorOutput{

    var router: ForgotPasswordContracts.Router? = null
    var view: ForgotPasswordContracts.View? = view
    var interactor: ForgotPasswordContracts.Interactor? = ForgotPasswordInteractor(this)
    /**
     * Read once at construction from the view, and onClickSubmit dereferences it with !!, so the
     * view must supply a context when the presenter is built.
     */
    var context: Context? = view?.getActivityContext()

    override fun onCreate(savedInstance: Bundle?) {
        super.onCreate(savedInstance)
        var activity: Activity? = null

        val vContext = view?.getActivityContext()
        if (vContext != null && vContext is Activity)
            activity = vContext

        // With no Activity no router is made, and onClickLogin then does nothing.
        if (activity != null)
            router = ForgotPasswordRouter(activity)
    }

    override fun onDestroy() {
        // With view nulled, any interactor callback that still arrives becomes a no-op, since
        // every forward uses view?.
        view = null
        interactor?.unregister()
        interactor = null
        router?.unregister()
        router = null
    }

    override fun saveSubDomain(subDomain: String) {
        interactor?.savingSubDomain(subDomain)
    }

    override fun onClickSubmit(account: String?, email: String?) {
        // Connectivity is tested first, so empty fields while offline produce the no-internet
        // alert, not the fill-in alert.
        if (Support.isNetworkConnected(context!!)) {
            // Whitespace-only input such as "  " counts as blank after trim.
            if (account?.trim() == "" || email?.trim() == "") {
                view?.showAlert(
                    context!!.getString(R.string.error),
                    context!!.getString(R.string.please_fill_forgot_password)
                )
            } else {
                interactor?.sendForgotPassword(account!!, email!!)
            }
        } else {
            view?.showAlert(
                context!!.getString(R.string.error),
                context!!.getString(R.string.no_internet_connection)
            )
        }
    }

    override fun onClickLogin() {
        router?.gotoLogin()
    }

    override fun success() {
        view?.showSuccess()
    }

    override fun saved() {
        view?.subDomainSaved()
    }

    override fun failed(title: String?, message: String?) {
        view?.showAlert(title!!, message!!)
    }
}
