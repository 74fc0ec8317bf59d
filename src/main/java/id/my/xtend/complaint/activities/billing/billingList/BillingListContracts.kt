/*
 * Declares the roles of the billing list screen. The view shows rows, dialogs and loading states,
 * and the presenter decides what to fetch. The interactor reads the local store or the server, its
 * output carries results back, and the router opens a billing's detail screen.
 */
package id.my.xtend.complaint.activities.billing.billingList

import id.my.xtend.complaint.base.BaseContracts
import id.my.xtend.complaint.entities.Billing

object BillingListContracts {
    interface View: BaseContracts.View {
        /**
         * When clear is true, the view replaces its rows instead of appending; the presenter
         * passes true only for page 1.
         */
        fun appendBillings(complains: List<Billing>, clear: Boolean)
        fun appendLoadingList()
        fun dialogMessage(title: String?, message: String?)
        fun refreshLoading(show: Boolean)
    }

    interface Presenter: BaseContracts.Presenter {
        fun getLocalData()
        fun prepareFetchData(refresh: Boolean)
        fun prepareFetchNextData()
        fun onClickDetail(uuid: String?)
    }

    interface Interactor: BaseContracts.Interactor {
        fun getOnlineData(page: Int)
        fun getLocalBillings()
    }

    interface InteractorOutput: BaseContracts.InteractorOutput {
        fun onItemAvailable(billings: List<Billing>, currentPage: Int, isNext: Boolean)
        fun onFailed(title: String?, message: String?)
    }

    interface Router: BaseContracts.Router {
        fun gotoDetailBilling(uuid: String?)
    }
}
