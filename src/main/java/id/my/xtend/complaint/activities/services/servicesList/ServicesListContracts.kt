/*
 * Declares the roles of the services-list screen. Unlike the provider screens, the presenter also
 * exposes getLocalData and an order-list action, and the interactor loads services without any
 * filter. The router can open a service's detail, its provider choice or the order list.
 */
package id.my.xtend.complaint.activities.services.servicesList

import id.my.xtend.complaint.base.BaseContracts
import id.my.xtend.complaint.entities.Service

object ServicesListContracts {
    interface View : BaseContracts.View {
        fun appendServices(services: List<Service>, clear: Boolean)
        fun refreshLoading(show: Boolean)
        fun appendLoadingList()
        fun dialogMessage(title: String?, message: String?)
    }

    interface Presenter : BaseContracts.Presenter {
        fun getLocalData()
        fun prepareFetchData(refresh: Boolean)
        fun prepareFetchNextData()
        fun toOrderList()
        fun onClickDetail(uuid: String?, name: String)
    }

    interface Interactor : BaseContracts.Interactor {
        fun getLocalServices()
        fun getOnlineData(page: Int)
    }

    interface InteractorOutput : BaseContracts.InteractorOutput {
        /**
         * currentPage 1 means the view replaces its list; isNext allows one more page request.
         */
        fun onItemAvailable(services: List<Service>, currentPage: Int, isNext: Boolean)
        fun onFailed(title: String?, message: String?)
    }

    interface Router : BaseContracts.Router {
        fun gotoDetail(uuid: String, name: String)
        fun gotoSelectProvider(uuid: String, name: String)
        fun gotoOrderList()
    }
}
