/*
 * Defines the contracts for the family-account screen: the View shows a list or an error, and the
 * Presenter reacts to view events. The Interactor loads data locally or online, reports through
 * InteractorOutput, and the Router handles navigation.
 */
package id.my.xtend.complaint.activities.accountFamily

import id.my.xtend.complaint.base.BaseContracts
import id.my.xtend.complaint.entities.Account

object AccountFamilyContract {
    interface View: BaseContracts.View{
        /**
         * A true refresh tells the view to clear its current items before adding these.
         */
        fun loadData(objects: MutableList<Account>, refresh: Boolean)
        fun dialogMessage(title: String?, message: String?)
    }

    interface Presenter : BaseContracts.Presenter{
        fun fetchData()
        fun fetchOnlineData()
        fun gotoDetail(accountId: String)
        fun addNew()
    }

    interface Interactor : BaseContracts.Interactor{
        fun getLocalData()
        fun getOnlineData()
    }

    interface InteractorOutput : BaseContracts.InteractorOutput{
        fun onDataRetreived(list: MutableList<Account>)
        fun onError(title: String?, message: String?)
    }

    interface Router : BaseContracts.Router {
        fun gotoDetail(accountId: String)
        fun addNew()
    }
}
