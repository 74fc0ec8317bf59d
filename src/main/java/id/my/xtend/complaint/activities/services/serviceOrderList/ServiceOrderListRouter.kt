/*
 * Turns list actions into activity launches from the held activity. After unregister sets it to
 * null, startActivity calls are skipped.
 */
package id.my.xtend.complaint.activities.services.serviceOrderList

import android.app.Activity
import android.content.Intent
import id.my.xtend.complaint.activities.services.serviceOrder.ServiceOrderActivity
import id.my.xtend.complaint.activities.services.serviceOrderHistory.ServiceOrderHistoryActivity
import id.my.xtend.complaint.activities.services.servicesList.ServicesListActivity
import id.my.xtend.complaint.entities.ServiceOrderItem

class ServiceOrderListRouter(var activity: Activity?) : ServiceOrderListContract.Router {
    override fun unregister() {
        activity = null
    }

    override fun gotoDetail(order: ServiceOrderItem) {
        var intent = Intent(activity, ServiceOrderActivity::class.java)
        // The status is lowercased, so "Done" or "CANCELLED" also routes to history. Any other or
        // missing status keeps the order screen.
        when(order.getServiceOrder()?.getItemOrderStatus()?.lowercase()) {
            "done", "cancelled" -> {
                // bring to order history activity
                intent = Intent(activity, ServiceOrderHistoryActivity::class.java)
            }
        }
        // Both targets get the same three extras. The last two are null when the provider item or
        // service order is missing.
        intent.putExtra("orderId", order.getUuid())
        intent.putExtra("serviceName", order.getServiceProviderItem()?.itemName)
        intent.putExtra("serviceOrderId", order.getServiceOrder()?.getUuid())
        activity?.startActivity(intent)
    }

    override fun addNew() {
        val intent = Intent(activity, ServicesListActivity::class.java)
        activity?.startActivity(intent)
    }
}
