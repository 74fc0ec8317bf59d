/*
 * Turns the detail presenter's navigation requests into Activity intents: dialing a number,
 * opening the cancel screen for an order, and returning to the order list. The activity reference
 * lives until unregister sets it to null.
 */
package id.my.xtend.complaint.activities.services.serviceOrder

import android.app.Activity
import android.content.Intent
import android.net.Uri

import id.my.xtend.complaint.activities.services.serviceOrderCancel.ServiceOrderCancelActivity
import id.my.xtend.complaint.activities.services.serviceOrderList.ServiceOrderListActivity

class ServiceOrderRouter(activity: Activity?) : ServiceOrderContract.Router {

    var activity: Activity? = activity

    override fun unregister() {
        this.activity = null
    }

    override fun makingCall(phone: String) {
        // Builds a tel URI, so phone "0812" becomes "tel:0812"; ACTION_CALL dials directly and
        // needs CALL_PHONE, which ServiceOrderPresenter checks first.
        val uri = Uri.parse(String.format("tel:%s", phone))
        val intent = Intent(Intent.ACTION_CALL, uri)
        activity?.startActivity(intent)
    }

    override fun gotoCancelOrderActivity(serviceId: String) {
        val intent = Intent(activity, ServiceOrderCancelActivity::class.java)
        // The key "orderId" must equal ORDER_ID, which ServiceOrderCancelActivity reads.
        intent.putExtra("orderId", serviceId)
        activity?.startActivity(intent)
    }

    override fun gotoDashboard() {
        val intent = Intent(activity, ServiceOrderListActivity::class.java)
        activity?.startActivity(intent)
        // Finishing removes the detail screen, so Back from the list does not return to it.
        activity?.finish()
    }
}
