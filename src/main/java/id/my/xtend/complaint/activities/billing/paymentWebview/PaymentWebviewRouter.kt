/*
 * Keeps the payment webview activity until unregister sets it to null.
 */
package id.my.xtend.complaint.activities.billing.paymentWebview

import android.app.Activity

class PaymentWebviewRouter(var activity: Activity?) : PaymentWebviewContracts.Router {
    override fun unregister() {
        activity = null
    }
}
