/*
 * Declares the roles for the account edit screen: the view that shows data and closes, the
 * presenter driven by the lifecycle and by submit, and the interactor that loads and saves by
 * uuid. It also declares the output through which the interactor reports back. Results arrive
 * asynchronously through InteractorOutput, not as return values.
 */
package id.my.xtend.complaint.activities.updateAccount

import id.my.xtend.complaint.base.BaseContracts
import id.my.xtend.complaint.entities.Account

object UpdateAccountContracts {
    interface View: BaseContracts.View{
        fun alertDialog(title: String?, message: String?)
        fun setData(account: Account)
        fun back(success:Boolean)
        fun showError(name:Boolean,phone:Boolean,relation:Boolean,dob: Boolean,gender: Boolean)
    }
    interface Presenter: BaseContracts.Presenter{
        fun onStart()
        fun prepareUpdate(firstName:String?,email:String?, phone:String?, relation:String?, dob: String?,gender: String?)
    }
    interface Interactor:BaseContracts.Interactor{
        fun getAccountBy(uuid:String)
        /**
         * relation may be null here: it is the one field prepareUpdate does not require.
         */
        fun update(uuid:String,firstName:String,email:String, phone:String, relation:String?,dob: String,gender: String)
    }
    interface Router:BaseContracts.Router{

    }
    interface InteractorOutput:BaseContracts.InteractorOutput{
        fun gotAccount(account: Account?)
        fun updated(account: Account?)
        fun failed(title: String?, message: String?)
    }
}
