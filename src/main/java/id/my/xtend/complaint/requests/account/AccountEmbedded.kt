/*
 * Gson holder for the tenant array; it stays null when the response lacks it.
 */
package id.my.xtend.complaint.requests.account

import com.google.gson.annotations.SerializedName

import id.my.xtend.complaint.entities.Account

open class AccountEmbedded {
    @SerializedName("tenant")
    var tenants: List<Account>? = null
}
