package id.my.xtend.complaint.activities.services.serviceOrderDetail

import android.app.Activity
import android.content.Intent

import id.my.xtend.complaint.activities.services.serviceOrderDetail.ServiceOrderDetailContract.Router
import id.my.xtend.complaint.activities.services.serviceOrderList.ServiceOrderListActivity

class ServiceOrderDetailRouter(var activity: Activity?)
            : Router
{
    // mandatory override at router
    override fun unregister() {
        this.activity = null
    }

    // go back to the order list and clear the activities stacked on top of it
    override fun backToList() {
        // If the task holds no ServiceOrderListActivity, a new one is started on top instead. A
        // null activity means nothing is started.
        val intent = Intent(this.activity, ServiceOrderListActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        this.activity?.startActivity(intent)
    }

}
