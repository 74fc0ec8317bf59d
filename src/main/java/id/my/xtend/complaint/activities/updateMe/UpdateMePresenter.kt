/*
 * Presenter of the profile-edit screen. onCreate builds the router, keeps the uuid and asks the
 * interactor for the stored user, whose data then fills the view. Submit goes through
 * prepareUpdate, which checks the network, then blank fields, and only then shows progress and
 * sends the update. Success and failure both dismiss progress before telling the view.
 */
package id.my.xtend.complaint.activities.updateMe

import android.app.Activity
import android.os.Bundle
import id.my.xtend.complaint.R
import id.my.xtend.complaint.entities.Me
import id.my.xtend.complaint.libraries.Support

class UpdateMePresenter(var view: UpdateMeContracts.View?) : UpdateMeContracts.Presenter, UpdateMeContracts.InteractorOutput {

    var interactor: UpdateMeContracts.Interactor? = UpdateMeInteractor(this)
    var router: UpdateMeContracts.Router? = null
    var uuid: String? = null

    /**
     * Needs a non-empty "uuid" extra (the signed-in user's); without one the screen closes.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (view?.getActivityContext() as? Activity)?.let { router = UpdateMeRouter(it) }
        uuid = savedInstanceState?.getString("uuid")?.takeIf { it.isNotEmpty() }
        uuid?.let { interactor?.getMe(it) } ?: router?.back()
    }

    override fun onDestroy() {
        view = null
        interactor?.unregister()
        interactor = null
        router?.unregister()
        router = null
    }

    override fun prepareUpdate(firstName: String?, phone: String?, dob: String?, gender: String?) {
        val context = view?.getActivityContext() ?: return
        // Without a uuid nothing is sent.
        val id = uuid ?: return
        if (!Support.isNetworkConnected(context)) {
            view?.alert(context.getString(R.string.error), context.getString(R.string.no_internet_connection))
        } else if (firstName.isNullOrBlank() || phone.isNullOrBlank() || dob.isNullOrBlank() || gender.isNullOrBlank()) {
            // Each flag marks a blank field, and whitespace-only counts as blank: phone "  " with
            // the rest filled gives showError(false, true, false, false).
            view?.showError(firstName.isNullOrBlank(), phone.isNullOrBlank(), dob.isNullOrBlank(), gender.isNullOrBlank())
        } else {
            view?.showProgress(null, false)
            // The blank checks above smart-cast all four values to non-null String.
            interactor?.update(id, firstName, phone, dob, gender)
        }
    }

    override fun back() {
        router?.back()
    }

    override fun gotMe(me: Me?) {
        // With no stored user the form stays empty.
        me?.let { view?.setData(it) }
    }

    override fun updated(me: Me) {
        view?.dismissProgress()
        view?.updated()
    }

    override fun failed(title: String?, message: String?) {
        view?.dismissProgress()
        view?.alert(title, message)
    }
}
