/*
 * Declares the roles of the service order screen. The presenter asks the interactor for all
 * details, the interactor reports back through InteractorOutput, and the presenter then updates
 * the View or uses the Router for calls, the dashboard and cancellation.
 */
package id.my.xtend.complaint.activities.services.serviceOrder

import id.my.xtend.complaint.base.BaseContracts
import id.my.xtend.complaint.entities.Me
import id.my.xtend.complaint.entities.OrderStatus
import id.my.xtend.complaint.entities.ServiceOrder
import id.my.xtend.complaint.entities.ServiceOrderItem

object ServiceOrderContract {

    interface Presenter : BaseContracts.Presenter {
        fun fetchAllDetails(orderId: String)
        /**
         * phoneNumber may be null, but Router.makingCall takes a non-null number, so the presenter
         * has to screen it first.
         */
        fun preparationToCall(phoneNumber: String?)
        fun cancelOrder(orderId: String)
        fun onClickDashboard()
    }

    interface Interactor : BaseContracts.Interactor {
        fun getAllDetails(orderId: String)
    }

    interface InteractorOutput : BaseContracts.InteractorOutput {
        /**
         * me and orderDetail may be null. The interactor sends what it gathered once the whole
         * request chain completes.
         */
        fun gotAllDetails(me: Me?, orderDetail: ServiceOrder?, orderStatuses: MutableList<OrderStatus>, orderItems: MutableList<ServiceOrderItem>)
        fun onFailed(message: String)
    }

    interface Router : BaseContracts.Router {
        fun makingCall(phoneNumber: String)
        fun gotoDashboard()
        fun gotoCancelOrderActivity(orderId: String)
    }

    interface View : BaseContracts.View {
        fun handleNulls()
        fun showFailed(message: String)
        /**
         * Unlike in gotAllDetails, me and orderDetail are non-null here, so nulls must be dealt
         * with before this is called.
         */
        fun initAllDetails(me: Me, orderDetail: ServiceOrder, orderStatuses: List<OrderStatus>, orderItems: List<ServiceOrderItem>)
    }
}
