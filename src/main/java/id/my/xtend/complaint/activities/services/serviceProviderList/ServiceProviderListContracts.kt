/*
 * Declares the roles of the provider-list screen. The view shows pages and errors, the presenter
 * turns taps and scrolls into fetches or navigation, the interactor loads the providers of one
 * service, and the router opens a provider's items or detail.
 */
package id.my.xtend.complaint.activities.services.serviceProviderList

import id.my.xtend.complaint.base.BaseContracts
import id.my.xtend.complaint.entities.ServiceProvider

object ServiceProviderListContracts {
    interface View : BaseContracts.View {
        fun appendProviders(providers: List<ServiceProvider>, clear: Boolean)
        fun refreshLoading(show: Boolean)
        /**
         * Marks the list as loading, so scrolling cannot request another page until results or an
         * error arrive.
         */
        fun appendLoadingList()
        fun dialogMessage(title: String?, message: String?)
    }

    interface Presenter : BaseContracts.Presenter {
        fun prepareFetchData(refresh: Boolean)
        fun prepareFetchNextData()
        fun onClickProvider(provider: ServiceProvider)
        fun onHoldProvider(provider: ServiceProvider)
    }

    interface Interactor : BaseContracts.Interactor {
        fun getLocalData(serviceUuid: String?)
        fun getOnlineData(serviceUuid: String?, page: Int)
    }

    interface InteractorOutput : BaseContracts.InteractorOutput {
        fun onItemAvailable(providers: List<ServiceProvider>, currentPage: Int, isNext: Boolean)
        fun onFailed(title: String?, message: String?)
    }

    interface Router : BaseContracts.Router {
        fun gotoItems(uuid: String, name: String)
        fun gotoProviderDetail(uuid: String)
    }
}
