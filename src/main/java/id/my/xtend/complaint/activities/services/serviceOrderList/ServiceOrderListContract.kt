/*
 * Declares the pieces of a paged service-order list screen. The presenter asks the interactor for
 * a page, and the interactor answers through InteractorOutput with the orders plus the current and
 * last page numbers. The view then appends or replaces items, and the router opens other screens.
 */
package id.my.xtend.complaint.activities.services.serviceOrderList

import id.my.xtend.complaint.base.BaseContracts
import id.my.xtend.complaint.entities.ServiceOrderItem

object ServiceOrderListContract {
    interface View : BaseContracts.View {
        fun appendItem(list:List<ServiceOrderItem>, isRefresh:Boolean)
        fun setLoading(show:Boolean)
    }

    interface Presenter : BaseContracts.Presenter {
        fun fetchOrders(isRefresh:Boolean)
        fun gotoDetail(order:ServiceOrderItem)
        fun addNew()
    }

    interface Interactor : BaseContracts.Interactor {
        fun fetchData(page:Int)
    }

    interface InteractorOutput : BaseContracts.InteractorOutput {
        fun dataRetreived(orders:List<ServiceOrderItem>, currentPage:Int, lastPage:Int)
    }

    interface Router : BaseContracts.Router {
        fun gotoDetail(order:ServiceOrderItem)
        fun addNew()
    }
}
