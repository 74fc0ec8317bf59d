/*
 * Gson root of a paged visitor status log response: the total count, the paging links and the
 * embedded log entries.
 */
package id.my.xtend.complaint.requests.visitors

import com.google.gson.annotations.SerializedName

import id.my.xtend.complaint.requests.collection.Links

open class VisitorLogResponse {

    /**
     * Stays 0 when the response omits the key.
     */
    @SerializedName(value = "total_items")
    var totalItems: Int = 0

    @SerializedName(value = "_links")
    var links: Links? = null

    @SerializedName(value = "_embedded")
    var embedded: VisitorLogEmbedded? = null
}
