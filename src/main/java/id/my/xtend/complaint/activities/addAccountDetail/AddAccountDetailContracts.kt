/*
 * Declares the view, presenter, interactor, interactor output and router roles for the account
 * detail screen. The presenter asks the interactor for data, gets results back through the output
 * callbacks, and drives the view and the router.
 */
package id.my.xtend.complaint.activities.addAccountDetail

import id.my.xtend.complaint.base.BaseContracts
import id.my.xtend.complaint.entities.Account

object AddAccountDetailContracts {
    interface View: BaseContracts.View {

        fun buildView(account: Account)

        fun alertDialog(title: String?, message: String?)

        fun goBack()
    }

    interface Presenter: BaseContracts.Presenter {

        fun editAccount()

        fun deleteAccount()
    }

    interface Interactor: BaseContracts.Interactor {

        fun deleteAccountByUUID(uuid: String)

        fun fetchRowAccountByUUID(uuid: String)
    }

    /**
     * Callbacks the interactor uses to report fetch and delete results back to the presenter.
     */
    interface InteractorOutput: BaseContracts.InteractorOutput {

        fun onFailed(title: String?, message: String?)

        fun onFetchedAccount(account: Account)

        fun onDeletedAccount()
    }

    interface Router: BaseContracts.Router {

        fun goToEditAccountForUUID(uuid: String)
    }
}
