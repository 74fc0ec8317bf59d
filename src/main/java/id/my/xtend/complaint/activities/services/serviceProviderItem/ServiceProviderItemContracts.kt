/*
 * Declares the view, presenter, interactor, interactor-output and router roles of the
 * provider-item screen. The presenter drives paging through the interactor and hears results back
 * through the output. It then updates the view, and hands a non-empty order map to the router for
 * checkout.
 */
package id.my.xtend.complaint.activities.services.serviceProviderItem

import id.my.xtend.complaint.base.BaseContracts
import id.my.xtend.complaint.entities.ServiceProviderItem

object ServiceProviderItemContracts {
    interface View : BaseContracts.View {
        fun appendItems(items: List<ServiceProviderItem>, clear: Boolean)
        fun refreshLoading(show: Boolean)
        fun dialogMessage(title: String?, message: String?)
    }

    interface Presenter : BaseContracts.Presenter {
        fun prepareFetchData(refresh: Boolean)
        fun prepareFetchNextData()
        /**
         * orderDetail maps a String key to an Int count; the presenter forwards it only when it
         * holds at least one entry.
         */
        fun onClickCheckout(orderDetail: HashMap<String, Int>)
    }

    interface Interactor : BaseContracts.Interactor {
        fun getLocalData(providerUuid: String?)
        fun getOnlineData(providerUuid: String?, page: Int)
    }

    interface InteractorOutput : BaseContracts.InteractorOutput {
        /**
         * currentPage 1 makes the view replace its list, while later pages are appended; isNext
         * tells whether one more page may be requested.
         */
        fun onItemAvailable(items: List<ServiceProviderItem>, currentPage: Int, isNext: Boolean)
        fun onFailed(title: String?, message: String?)
    }

    interface Router : BaseContracts.Router {
        fun gotoCheckout(orderDetail: HashMap<String, Int>)
    }
}
