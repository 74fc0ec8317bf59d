/*
 * Runs the service order detail screen: the view passes user actions here, data requests go to
 * ServiceOrderInteractor, navigation and calls go to ServiceOrderRouter, and interactor results
 * come back through gotAllDetails or onFailed to the view. onCreate must run before
 * preparationToCall or any navigation, because it sets the lateinit activity and creates the
 * router. onDestroy unregisters and nulls view, interactor and router, so later callbacks reach
 * nothing through the safe calls.
 */
package id.my.xtend.complaint.activities.services.serviceOrder

import android.app.Activity
import android.content.pm.PackageManager
import android.os.Bundle

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import id.my.xtend.complaint.R
import id.my.xtend.complaint.entities.Me
import id.my.xtend.complaint.entities.OrderStatus
import id.my.xtend.complaint.entities.ServiceOrder
import id.my.xtend.complaint.entities.ServiceOrderItem

class ServiceOrderPresenter(view: ServiceOrderContract.View) :
    ServiceOrderContract.Presenter, ServiceOrderContract.InteractorOutput {

    var view: ServiceOrderContract.View? = view
    var interactor: ServiceOrderContract.Interactor? = ServiceOrderInteractor(this)
    var router: ServiceOrderContract.Router? = null

    lateinit var activity: Activity

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        // The router is built only when the view's context is an Activity; otherwise router stays
        // null, navigation calls do nothing and activity stays uninitialized.
        if (view?.getActivityContext() is Activity) {
            this.activity = view?.getActivityContext() as Activity
            this.router = ServiceOrderRouter(activity)
        }
    }

    override fun onDestroy() {
        this.view = null
        this.interactor?.unregister()
        this.interactor = null
        this.router?.unregister()
        this.router = null
    }

    override fun preparationToCall(phone: String?) {
        // The permission is checked before the null test, so activity must already be set even
        // when phone is null.
        val callingPermissionResult = ContextCompat.checkSelfPermission(
            activity,
            android.Manifest.permission.CALL_PHONE
        )

        // A null number shows an error; when permission is denied, this method only requests it
        // and places no call.
        if (phone == null) {
            view?.showErrorDialog(activity.getString(R.string.invalid_phone_number))
        } else if (callingPermissionResult == PackageManager.PERMISSION_DENIED) {
            // Ask for the call permission instead of calling right away
            ActivityCompat.requestPermissions(
                activity,
                arrayOf(android.Manifest.permission.CALL_PHONE),
                1
            )
        } else {
            router?.makingCall(phone)
        }
    }

    override fun cancelOrder(serviceId: String) {
        router?.gotoCancelOrderActivity(serviceId)
    }

    override fun fetchAllDetails(orderId: String) {
        interactor?.getAllDetails(orderId)
    }

    override fun onClickDashboard() {
        router?.gotoDashboard()
    }

    override fun onFailed(message: String) {
        view?.showFailed(message)
    }

    override fun gotAllDetails(
        me: Me?,
        order: ServiceOrder?,
        status: MutableList<OrderStatus>,
        items: MutableList<ServiceOrderItem>
    ) {
        // Details are shown only when every part arrived, so an order with zero items is handled
        // like a missing order by handleNulls.
        if (me != null && order != null && status.isNotEmpty() && items.isNotEmpty()) {
            view?.initAllDetails(me, order, status, items)
        } else {
            view?.handleNulls()
        }
    }
}
