/*
 * Presenter for editing an existing account: onCreate reads a uuid from the bundle, onStart asks
 * the interactor to load that account, and onResume sends the view back if no uuid was found.
 * prepareUpdate checks connectivity and required fields before asking the interactor to save.
 * Interactor results come back through failed, gotAccount and updated and are passed on to the
 * view. onDestroy clears view, interactor and router, so later callbacks do nothing.
 */
package id.my.xtend.complaint.activities.updateAccount

import android.app.Activity
import android.content.Context
import android.os.Bundle
import id.my.xtend.complaint.R
import id.my.xtend.complaint.entities.Account
import id.my.xtend.complaint.libraries.Support

class UpdateAccountPresenter(
    var view: UpdateAccountContracts.View?
) : UpdateAccountContracts.Presenter, UpdateAccountContracts.InteractorOutput {

    /**
     * Built with this presenter as its output, so results arrive through the InteractorOutput
     * methods below.
     */
    var interactor: UpdateAccountContracts.Interactor? = UpdateAccountInteractor(this)
    var router: UpdateAccountContracts.Router? = null
    var uuid: String? = null

    override fun onCreate(paramBundle: Bundle?) {
        super<UpdateAccountContracts.Presenter>.onCreate(paramBundle)
        val ctx = view?.getActivityContext()
        // uuid is read only when the context is an Activity; otherwise it stays null and onResume
        // calls back(false).
        if (ctx is Activity) {
            router = UpdateAccountRouter(ctx)
            if (null != paramBundle) {
                // A missing or empty uuid leaves uuid null.
                if (paramBundle.containsKey("uuid") && !paramBundle.getString("uuid").isNullOrEmpty()) {
                    uuid = paramBundle.getString("uuid")
                }
            }
        }
    }

    override fun onStart() {
        if (null != uuid) {
            interactor?.getAccountBy(uuid!!)
        }
    }

    // on resume
    override fun onResume() {
        super<UpdateAccountContracts.Presenter>.onResume()
        if (null == uuid) {
            view?.back(false)
        }
    }

    // ketika view dihapus
    override fun onDestroy() {
        view = null
        interactor?.unregister()
        interactor = null
        router?.unregister()
        router = null
    }

    override fun prepareUpdate(
        firstName: String?,
        email: String?,
        phone: String?,
        relation: String?,
        dob: String?,
        gender: String?
    ) {
        // Throws if called after onDestroy, since view is then null.
        val ctx: Context = view?.getActivityContext()!!

        if (Support.isNetworkConnected(ctx)) {
            // Only the size of this list is used, to decide between showing field errors and
            // saving.
            val arrayError = ArrayList<String>()
            // cek validation
            if (email?.trim().isNullOrEmpty()) arrayError.add(ctx.getString(R.string.email))
            if (firstName?.trim().isNullOrEmpty()) arrayError.add(ctx.getString(R.string.name))
            if (phone?.trim().isNullOrEmpty()) arrayError.add(ctx.getString(R.string.mobile_phone))
            if (dob?.trim().isNullOrEmpty()) arrayError.add(ctx.getString(R.string.dob))
            if (gender?.trim().isNullOrEmpty()) arrayError.add(ctx.getString(R.string.gender))

            if (arrayError.size > 0) {
                // Flags are passed in the order name, phone, email, dob, gender.
                view?.showError(
                    firstName?.trim().isNullOrEmpty(),
                    phone?.trim().isNullOrEmpty(),
                    email?.trim().isNullOrEmpty(),
                    dob?.trim().isNullOrEmpty(),
                    gender.isNullOrEmpty()
                )
            } else {
                // The checks above ensure these fields are non-empty; relation is optional and
                // passed as is.
                interactor?.update(uuid!!, firstName!!, email!!, phone!!, relation, dob!!, gender!!)
            }
        } else {
            view?.alertDialog(
                ctx.getString(R.string.error),
                ctx.getString(R.string.no_internet_connection)
            )
        }
    }

    // interactorOutput
    override fun failed(title: String?, message: String?) {
        view?.alertDialog(title, message)
    }

    override fun gotAccount(account: Account?) {
        if (account != null) {
            view?.setData(account)
        }
    }

    override fun updated(account: Account?) {
        if (account != null) {
            // The view returns with true only when a non-null account came back.
            view?.back(true)
        }
    }
}
