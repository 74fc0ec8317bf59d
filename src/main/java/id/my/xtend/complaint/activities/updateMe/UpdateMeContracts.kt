/*
 * Declares the roles of the profile-edit screen. The view fills and marks the form, and the
 * presenter checks input and network before an update. The interactor reads the stored user and
 * sends the update, and the router closes the screen.
 */
package id.my.xtend.complaint.activities.updateMe

import id.my.xtend.complaint.base.BaseContracts
import id.my.xtend.complaint.entities.Me

object UpdateMeContracts {
    interface View : BaseContracts.View {
        fun setData(me: Me)
        /**
         * Each flag is true when its field was left empty.
         */
        fun showError(name: Boolean, phone: Boolean, dob: Boolean, gender: Boolean)
        fun alert(title: String?, message: String?)
        fun updated()
    }

    interface Presenter : BaseContracts.Presenter {
        fun prepareUpdate(firstName: String?, phone: String?, dob: String?, gender: String?)
        fun back()
    }

    interface Interactor : BaseContracts.Interactor {
        fun getMe(uuid: String)
        /**
         * All four values are non-null here; the presenter rejects blank ones before calling.
         */
        fun update(uuid: String, firstName: String, phone: String, dob: String, gender: String)
    }

    interface InteractorOutput : BaseContracts.InteractorOutput {
        /**
         * me is null when no stored user matches the uuid.
         */
        fun gotMe(me: Me?)
        fun updated(me: Me)
        fun failed(title: String?, message: String?)
    }

    interface Router : BaseContracts.Router {
        fun back()
    }
}
