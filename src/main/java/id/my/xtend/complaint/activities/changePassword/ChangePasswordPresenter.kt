/*
 * Checks the three password fields and drives the change through the interactor, turning its
 * answers into view calls. onCreate must run first to build the router that back uses. onDestroy
 * drops the view, interactor and router, so late answers and clicks do nothing.
 */
package id.my.xtend.complaint.activities.changePassword

import android.app.Activity
import android.os.Bundle
import id.my.xtend.complaint.R
import id.my.xtend.complaint.libraries.Support

class ChangePasswordPresenter(var view: ChangePasswordContracts.View?) : ChangePasswordContracts.Presenter,
    ChangePasswordContracts.InteractorOutput {

    var interactor: ChangePasswordContracts.Interactor? = ChangePasswordInteractor(this)
    var router: ChangePasswordContracts.Router? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (view?.getActivityContext() as? Activity)?.let { router = ChangePasswordRouter(it) }
    }

    override fun onDestroy() {
        view = null
        interactor?.unregister()
        interactor = null
        router?.unregister()
        router = null
    }

    override fun prepareChange(current: String?, new: String?, confirm: String?) {
        val context = view?.getActivityContext() ?: return
        // The network is checked before the fields, so with no connection the empty fields are not
        // marked.
        if (!Support.isNetworkConnected(context)) {
            view?.alert(context.getString(R.string.error), context.getString(R.string.no_internet_connection))
        } else if (current.isNullOrBlank() || new.isNullOrBlank() || confirm.isNullOrBlank()) {
            // Example: a filled current field with blank new and confirm fields gives
            // showError(false, true, true).
            view?.showError(current.isNullOrBlank(), new.isNullOrBlank(), confirm.isNullOrBlank())
        } else if (new != confirm) {
            view?.alert(context.getString(R.string.error), context.getString(R.string.confirm_not_match))
        } else {
            view?.showProgress(null, false)
            // The blank check above lets current and new be used as non-null here.
            interactor?.changePassword(current, new)
        }
    }

    override fun back() {
        router?.back()
    }

    override fun success() {
        view?.dismissProgress()
        view?.changed()
    }

    override fun failed(title: String?, message: String?) {
        // Progress is dismissed before the alert so the dialog is not hidden behind it.
        view?.dismissProgress()
        view?.alert(title, message)
    }
}
