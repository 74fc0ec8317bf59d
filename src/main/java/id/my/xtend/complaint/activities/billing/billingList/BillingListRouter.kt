/*
 * Opens the billing detail screen from the list's activity and passes the chosen billing's uuid as
 * the "uuid" extra. unregister drops the activity reference.
 */
package id.my.xtend.complaint.activities.billing.billingList

import android.app.Activity
import android.content.Intent
import id.my.xtend.complaint.activities.billing.billingDetail.BillingDetailActivity

class BillingListRouter(var activity: Activity?): BillingListContracts.Router {
    override fun unregister() {
        activity = null
    }

    override fun gotoDetailBilling(uuid: String?) {
        val intent = Intent(activity, BillingDetailActivity::class.java)
        intent.putExtra("uuid", uuid)
        activity?.startActivity(intent)
    }
}
