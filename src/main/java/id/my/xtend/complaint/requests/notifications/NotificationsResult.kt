/*
 * Gson target for one page of notifications: the list sits under _embedded, with paging counters
 * beside it that default to 0.
 */
package id.my.xtend.complaint.requests.notifications

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

class NotificationsResult {

    @SerializedName("_embedded")
    var embedded: NotificationsEmbedded? = null

    @SerializedName("_links")
    var links: JsonObject? = null

    @SerializedName("page_count")
    var pageCount: Int? = 0

    @SerializedName("page_size")
    var pageSize: Int? = 0

    @SerializedName("total_items")
    var totalItems: Int? = 0

    @SerializedName("page")
    var page: Int? = 0
}
