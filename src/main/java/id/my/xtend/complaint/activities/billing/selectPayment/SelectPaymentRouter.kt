/*
 * Opens the payment web view screen with the URL in the "paymentUrl" extra, keeping the Activity
 * until unregister clears it.
 */
package id.my.xtend.complaint.activities.billing.selectPayment

import android.app.Activity
import android.content.Intent
import id.my.xtend.complaint.activities.billing.paymentWebview.PaymentWebviewActivity

class SelectPaymentRouter(var activity: Activity?) : SelectPaymentContracts.Router {

    override fun unregister() {
        activity = null
    }

    override fun gotoPaymentWebview(url: String?) {
        val intent = Intent(activity, PaymentWebviewActivity::class.java)
        intent.putExtra("paymentUrl", url)
        // Once unregister has run, activity is null and no screen is started.
        activity?.startActivity(intent)
    }
}
