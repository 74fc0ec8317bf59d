/*
 * Maps one page of replies: "_embedded" carries them as ReplyEmbedded, "_links" the paging links,
 * and "total_items" a count defaulting to 0.
 */
package id.my.xtend.complaint.requests.complain

import com.google.gson.annotations.SerializedName

import id.my.xtend.complaint.requests.collection.Links

open class ComplainReplyCollection {
    @SerializedName("_embedded")
    var embedded: ReplyEmbedded? = null
    @SerializedName("_links")
    var links: Links? = null
    @SerializedName("total_items")
    var totalItems: Int = 0
}
