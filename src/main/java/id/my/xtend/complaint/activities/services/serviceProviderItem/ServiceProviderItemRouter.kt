/*
 * Starts the checkout screen from the provider-item activity with the order map as extra
 * "orderDetail"; unregister drops the activity, so later calls do nothing.
 */
package id.my.xtend.complaint.activities.services.serviceProviderItem

import android.app.Activity
import android.content.Intent
import id.my.xtend.complaint.activities.services.serviceOrderDetail.ServiceOrderDetailActivity

class ServiceProviderItemRouter(var activity: Activity?) : ServiceProviderItemContracts.Router {
    override fun unregister() {
        activity = null
    }

    /**
     * A copy goes to checkout, which edits its map in place.
     */
    override fun gotoCheckout(orderDetail: HashMap<String, Int>) {
        activity?.startActivity(Intent(activity, ServiceOrderDetailActivity::class.java).putExtra("orderDetail", HashMap(orderDetail)))
    }
}
