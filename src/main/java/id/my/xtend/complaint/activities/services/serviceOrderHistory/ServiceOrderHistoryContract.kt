/*
 * Declares the view, presenter, interactor, interactor-output and router roles of the service
 * order history screen. The presenter asks the interactor to load an order's details or to send a
 * rating. The interactor answers through InteractorOutput, and the presenter then updates the view
 * or routes to the dashboard.
 */
package id.my.xtend.complaint.activities.services.serviceOrderHistory

import id.my.xtend.complaint.base.BaseContracts
import id.my.xtend.complaint.entities.Me
import id.my.xtend.complaint.entities.OrderStatus
import id.my.xtend.complaint.entities.ServiceOrder
import id.my.xtend.complaint.entities.ServiceOrderItem

object ServiceOrderHistoryContract {
    interface View : BaseContracts.View {
        /**
         * rating and comment are null when the order has no review; status omits the "Cancelled"
         * entry and is sorted by its order field.
         */
        fun initAllDetails(me: Me, order: ServiceOrder, status: List<OrderStatus>, items: List<ServiceOrderItem>, rating: String?, comment: String?)
        fun showError()
        fun onSuccess()
        fun showFailed(message: String)
        fun handleNulls()
    }

    interface Presenter : BaseContracts.Presenter {
        fun fetchAllDetails(orderId: String)
        /**
         * The comment may be null here, but Interactor.sendRating takes a non-null String.
         */
        fun prepareToRate(rating: Float, comment: String?, orderId: String)
        fun onClickDashboard()
    }

    interface Interactor : BaseContracts.Interactor {
        fun getAllDetails(orderId: String)
        fun sendRating(rating: Float, comment: String, orderId: String)
    }

    interface InteractorOutput : BaseContracts.InteractorOutput {
        /**
         * me and order may be null here, unlike in View.initAllDetails.
         */
        fun gotAllDetails(me: Me?, order: ServiceOrder?, status: List<OrderStatus>, items: List<ServiceOrderItem>, rating: String?, comment: String?)
        fun onSuccess()
        fun onFailed(message: String)
    }

    interface Router : BaseContracts.Router {
        fun gotoDashboard()
    }
}
