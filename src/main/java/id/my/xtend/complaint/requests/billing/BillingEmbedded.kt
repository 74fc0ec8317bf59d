/*
 * Gson model for the billing array, which starts as an empty list before Gson fills it.
 */
package id.my.xtend.complaint.requests.billing

import com.google.gson.annotations.SerializedName

import id.my.xtend.complaint.entities.Billing

import java.util.ArrayList

class BillingEmbedded {
    @SerializedName("billing")
    var billings: List<Billing> = ArrayList()
}
