/*
 * Coordinates the account detail screen by taking the account uuid from the launch bundle, loading
 * that account through the interactor on every resume, and passing the results to the view. Edit
 * requests go through the router, and delete requests reach the interactor only when the network
 * is connected. onDestroy nulls the view, interactor and router, so results or navigation that
 * arrive later are ignored.
 */
package id.my.xtend.complaint.activities.addAccountDetail

import android.app.Activity
import android.os.Bundle

import id.my.xtend.complaint.R
import id.my.xtend.complaint.activities.addAccountDetail.AddAccountDetailContracts.Interactor
import id.my.xtend.complaint.activities.addAccountDetail.AddAccountDetailContracts.InteractorOutput
import id.my.xtend.complaint.activities.addAccountDetail.AddAccountDetailContracts.Presenter
import id.my.xtend.complaint.activities.addAccountDetail.AddAccountDetailContracts.Router
import id.my.xtend.complaint.activities.addAccountDetail.AddAccountDetailContracts.View
import id.my.xtend.complaint.entities.Account
import id.my.xtend.complaint.libraries.Support

class AddAccountDetailPresenter(var view: View?) : Presenter, InteractorOutput {

    var router: Router? = null
    var uuid: String? = null
    /**
     * Created with this presenter as its output, so fetch and delete results come back through the
     * InteractorOutput methods below.
     */
    var interactor: Interactor? = AddAccountDetailInteractor(this)

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        val activity = view?.getActivityContext() as? Activity
        if (activity != null) {
            this.router = AddAccountDetailRouter(activity)

            // The uuid is kept only when it is present and non-empty; otherwise it stays null and
            // onResume closes the screen.
            if (bundle != null && bundle.containsKey("uuid")
                && !bundle.getString("uuid").isNullOrEmpty()) {
                this.uuid = bundle.getString("uuid")
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (uuid == null) {
            view?.goBack()
        }

        // Fetching on each resume reloads the account when the user returns from the edit screen.
        if (uuid != null) {
            interactor?.fetchRowAccountByUUID(uuid!!)
        }
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroy() {

        this.view = null

        interactor?.unregister()
        interactor = null

        router?.unregister()
        router = null
    }

    override fun editAccount() {
        if (uuid != null) {
            router?.goToEditAccountForUUID(uuid!!)
        }
    }

    override fun deleteAccount() {
        val context = view?.getActivityContext()!!
        // Without a connection the delete never starts, and the view shows a localized error
        // dialog instead.
        if (Support.isNetworkConnected(context)) {
            if (uuid != null) {
                interactor?.deleteAccountByUUID(uuid!!)
            }
        } else {
            view?.alertDialog(context.getString(R.string.error), context.getString(R.string.no_internet_connection))
        }

    }

    override fun onFailed(title: String?, message: String?) {
        view?.alertDialog(title, message)
    }

    override fun onFetchedAccount(account: Account) {
        view?.buildView(account)
    }

    override fun onDeletedAccount() {
        view?.goBack()
    }
}
