/*
 * Opens SelectPaymentActivity from the billing detail screen, passing the bill's uuid as the
 * "uuid" extra; the presenter calls unregister from onDestroy to drop the held activity.
 */
package id.my.xtend.complaint.activities.billing.billingDetail

import android.app.Activity
import android.content.Intent

import id.my.xtend.complaint.activities.billing.selectPayment.SelectPaymentActivity

class BillingDetailRouter(var activity: Activity?) : BillingDetailContracts.Router {
    override fun unregister() {
        activity = null
    }

    override fun gotoSelectPayment(uuid: String?) {
        val intent = Intent(activity, SelectPaymentActivity::class.java)
        intent.putExtra("uuid", uuid)
        activity?.startActivity(intent)
    }
}
