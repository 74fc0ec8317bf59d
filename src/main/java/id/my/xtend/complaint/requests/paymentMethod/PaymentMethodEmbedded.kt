/*
 * Holds the payment method accounts that Gson reads from a paymentMethodAccount array, empty by
 * default.
 */
package id.my.xtend.complaint.requests.paymentMethod

import com.google.gson.annotations.SerializedName
import id.my.xtend.complaint.entities.PaymentMethod

class PaymentMethodEmbedded {
    @SerializedName("paymentMethodAccount")
    var paymentMethods: List<PaymentMethod> = ArrayList()
}
