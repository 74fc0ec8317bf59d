/*
 * Checks the fields of a new account form and passes them to an interactor for submission, with
 * results reported back through the view. The interactor is created with this presenter as its
 * output, so successAddAccount and failed receive its results. The router is only built in
 * onCreate, and only when the view's context is an Activity. prepareAddAccount needs the view to
 * still be attached. onDestroy detaches the view and unregisters and drops the interactor and
 * router.
 */
package id.my.xtend.complaint.activities.addAccount

import android.app.Activity
import android.os.Bundle

import id.my.xtend.complaint.R
import id.my.xtend.complaint.entities.Account
import id.my.xtend.complaint.libraries.Support

class AddAccountPresenter: AddAccountContracts.Presenter, AddAccountContracts.InteractorOutput {
    var interactor: AddAccountContracts.Interactor? = AddAccountInteractor(this)
    var router: AddAccountContracts.Router? = null
    var view: AddAccountContracts.View?

    constructor(view: AddAccountContracts.View) {
        this.view = view
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        view?.let {
            // If the context is not an Activity, router stays null and later router calls are
            // skipped by the safe calls.
            val activity = view?.getActivityContext() as? Activity
            if (activity != null) {
                this.router = AddAccountRouter(activity)
            }
        }
    }

    override fun onDestroy() {
        this.view = null
        // Each collaborator is unregistered before its reference is dropped.
        this.interactor?.unregister()
        this.interactor = null
        this.router?.unregister()
        this.router = null
    }

    override fun prepareAddAccount(email: String?, password: String?, fName: String?, phone: String?, relation: String?, dob: String?, gender: String?) {
        // The view must still be attached here, because a null view makes this assertion throw.
        val mContext = view?.getActivityContext()!!
        if (Support.isNetworkConnected(mContext)) {
            // check if input values are empty
            val inputEmpty = ArrayList<String>()

            // email
            if (email?.trim().isNullOrEmpty()) {
                inputEmpty.add(mContext.getString(R.string.email))
            }

            // password
            if (password?.trim().isNullOrEmpty()) {
                inputEmpty.add(mContext.getString(R.string.password))
            }

            // fName
            if (fName?.trim().isNullOrEmpty()) {
                inputEmpty.add(mContext.getString(R.string.name))
            }

            // phone
            if (phone?.trim().isNullOrEmpty()) {
                inputEmpty.add(mContext.getString(R.string.mobile_phone))
            }

            // dob
            if (dob?.trim().isNullOrEmpty()) {
                inputEmpty.add(mContext.getString(R.string.dob))
            }

            // gender
            if (gender?.trim().isNullOrEmpty()) {
                inputEmpty.add(mContext.getString(R.string.gender))
            }

            // Blank-only input counts as empty because of the trim. Relation is never checked, so
            // it may be null and is passed on as given. Only the list's size picks the branch. The
            // view receives one flag per field, in the order email, password, name, phone, dob,
            // gender. For example, an empty phone and gender give false, false, false, true,
            // false, true.
            if (inputEmpty.size > 0) {
                view?.showError(email?.trim().isNullOrEmpty(),
                    password?.trim().isNullOrEmpty(),
                    fName?.trim().isNullOrEmpty(),
                    phone?.trim().isNullOrEmpty(),
                    dob?.trim().isNullOrEmpty(),
                    gender?.trim().isNullOrEmpty())
            } else {
                // submit the new account
                interactor?.submitNewAccount(email!!, password!!, fName!!, phone!!, relation, dob!!, gender!!)
            }
        } else {
            // Without a network connection no field is checked and nothing is submitted.
            view?.alert(mContext.getString(R.string.error), mContext.getString(R.string.no_internet_connection))
        }
    }

    override fun successAddAccount(account: Account?) {
        view?.back()
    }

    override fun failed(title: String?, message: String?) {
        // A null message falls back to the literal Error, while the title is passed on as given.
        view?.alert(title, message ?: "Error")
    }
}
