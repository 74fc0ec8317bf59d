/*
 * Returns to the order list on a fresh task, so the list becomes the only screen, then finishes
 * this activity; after unregister both calls do nothing.
 */
package id.my.xtend.complaint.activities.services.serviceOrderHistory

import android.app.Activity
import android.content.Intent

import id.my.xtend.complaint.activities.services.serviceOrderList.ServiceOrderListActivity

class ServiceOrderHistoryRouter(var activity: Activity?): ServiceOrderHistoryContract.Router {

    override fun unregister() {
        this.activity = null
    }

    override fun gotoDashboard() {
        val intent = Intent(activity, ServiceOrderListActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        activity?.startActivity(intent)
        activity?.finish()
    }
}
