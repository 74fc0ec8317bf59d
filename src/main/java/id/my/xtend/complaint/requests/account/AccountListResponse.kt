/*
 * Gson model of a tenant list: the embedded tenants, the total item count and the pagination
 * links, all nullable.
 */
package id.my.xtend.complaint.requests.account

import com.google.gson.annotations.SerializedName

import id.my.xtend.complaint.requests.collection.Links

open class AccountListResponse {
    @SerializedName("_embedded")
    var embedded: AccountEmbedded? = null

    @SerializedName("total_items")
    var totalItems: Int? = null


    @SerializedName("_links")
    var links: Links? = null
}
