/*
 * Runs the order history screen, passing the view's actions to an interactor and router and the
 * interactor's results back to the view. The interactor is built at construction, and onCreate
 * takes the Activity and builds the router from the view's context. Ratings go to the interactor
 * only when a comment is given and the network is connected. Results arrive through gotAllDetails,
 * onSuccess and onFailed. onDestroy clears the view, interactor and router, so any later callback
 * reaches a null and does nothing.
 */
package id.my.xtend.complaint.activities.services.serviceOrderHistory

import android.app.Activity
import android.os.Bundle

import id.my.xtend.complaint.R
import id.my.xtend.complaint.entities.Me
import id.my.xtend.complaint.entities.OrderStatus
import id.my.xtend.complaint.entities.ServiceOrder
import id.my.xtend.complaint.entities.ServiceOrderItem
import id.my.xtend.complaint.libraries.Support

class ServiceOrderHistoryPresenter(var view: ServiceOrderHistoryContract.View?): ServiceOrderHistoryContract.Presenter,
    ServiceOrderHistoryContract.InteractorOutput {
    lateinit var activity: Activity

    var interactor: ServiceOrderHistoryContract.Interactor? = null

    var router: ServiceOrderHistoryContract.Router? = null

    init {
        this.interactor = ServiceOrderHistoryInteractor(this)
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * activity and router are set only when a view exists and its context is an Activity;
     * otherwise activity stays uninitialized and router stays null.
     */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        if (view != null) {
            val context = view!!.getActivityContext()
            if (context is Activity) {
                activity = context
                router = ServiceOrderHistoryRouter(activity)
            }
        }
    }

    override fun onDestroy() {
        this.view = null
        this.interactor?.unregister()
        this.interactor = null
        this.router?.unregister()
        this.router = null
    }

    override fun prepareToRate(rate: Float, comment: String?, orderId: String) {
        if (comment == null) {
            this.view?.showError()
            return
        }

        // This read of activity needs onCreate to have set it first, because reading an unset
        // lateinit property throws.
        if (Support.isNetworkConnected(activity)) {
            this.view?.showProgress(null, false)

            this.interactor?.sendRating(rate, comment, orderId)
        } else {
            this.view?.showDialog(activity.getString(R.string.failed), activity.getString(
                R.string.no_internet_connection))
        }
    }

    override fun fetchAllDetails(orderId: String) {
        this.interactor?.getAllDetails(orderId)
    }

    override fun onClickDashboard() {
        this.router?.gotoDashboard()
    }

    override fun gotAllDetails(me: Me?, order: ServiceOrder?, status: List<OrderStatus>, items: List<ServiceOrderItem>, rating: String?, comment: String?) {
        // If any piece is missing, including an empty status or item list, the view gets
        // handleNulls; rating and comment are the only values allowed to be null.
        if (me == null || order == null || status.isEmpty() || items.isEmpty()) {
            this.view?.handleNulls()
        } else {
            this.view?.initAllDetails(me, order, status, items, rating, comment)
        }
    }

    override fun onFailed(message: String) {
        this.view?.showFailed(message)
    }

    override fun onSuccess() {
        this.view?.dismissProgress()
        this.view?.onSuccess()
    }
}
