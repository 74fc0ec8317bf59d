/*
 * Declares the change-password roles: the presenter checks the three fields, the interactor sends
 * the current and new password and answers success or failed, and the view shows field errors,
 * alerts or the changed message.
 */
package id.my.xtend.complaint.activities.changePassword

import id.my.xtend.complaint.base.BaseContracts

object ChangePasswordContracts {
    interface View : BaseContracts.View {
        /**
         * Each flag is true when its field was left empty.
         */
        fun showError(current: Boolean, new: Boolean, confirm: Boolean)
        fun alert(title: String?, message: String?)
        fun changed()
    }

    interface Presenter : BaseContracts.Presenter {
        fun prepareChange(current: String?, new: String?, confirm: String?)
        fun back()
    }

    interface Interactor : BaseContracts.Interactor {
        /**
         * Only current and new are sent; the confirmation is checked locally.
         */
        fun changePassword(current: String, new: String)
    }

    interface InteractorOutput : BaseContracts.InteractorOutput {
        fun success()
        fun failed(title: String?, message: String?)
    }

    interface Router : BaseContracts.Router {
        fun back()
    }
}
