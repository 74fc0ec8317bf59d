/*
 * Declares the interfaces that wire the add-account screen. The View sends its input to
 * Presenter.prepareAddAccount, the Interactor submits it, and the result comes back through
 * InteractorOutput as either successAddAccount or failed. Router adds nothing to its base.
 */
package id.my.xtend.complaint.activities.addAccount

import id.my.xtend.complaint.base.BaseContracts
import id.my.xtend.complaint.entities.Account

object AddAccountContracts {

    interface View: BaseContracts.View {
        fun progress(show: Boolean)
        fun alert(title: String?, message: String)
        fun back()
        /**
         * A true flag means that field is missing. The Activity shows inline errors for the first
         * four flags and one dialog for dob or gender.
         */
        fun showError(email: Boolean,password: Boolean,fName: Boolean,phone: Boolean,dob: Boolean,gender: Boolean)
    }

    interface Presenter: BaseContracts.Presenter {
        fun prepareAddAccount(email: String?,password: String?,fName: String?, phone: String?,relation: String?,dob: String?,gender: String?)
    }

    interface Router: BaseContracts.Router {

    }

    interface Interactor: BaseContracts.Interactor {
        /**
         * relation may be null here: it is the one field the Presenter does not require.
         */
        fun submitNewAccount(email: String,password: String,fname: String, phone: String,relation: String?,dob: String,gender: String)
    }

    interface InteractorOutput: BaseContracts.InteractorOutput {
        fun successAddAccount(account: Account?)
        fun failed(title: String?, message: String?)
    }

}
