package id.my.xtend.complaint.activities.services.serviceOrderCancel

import android.app.Activity
import android.content.Intent

import id.my.xtend.complaint.activities.services.serviceOrderList.ServiceOrderListActivity

class ServiceOrderCancelRouter(var activity: Activity?) : ServiceOrderCancelContract.Router {

    // mandatory override at router
    override fun unregister() {
        // Once this is null, backToList starts nothing, because startActivity is reached through a
        // null-safe call.
        this.activity = null
    }

    // go back to the order list and clear the activities stacked on top of it
    override fun backToList() {
        val intent = Intent(activity, ServiceOrderListActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        activity?.startActivity(intent)
    }

}
