/*
 * Maps one page of attachments: "_embedded" carries the items, "_links" the paging links, and
 * "total_items" a count that stays 0 if omitted.
 */
package id.my.xtend.complaint.requests.complain

import com.google.gson.annotations.SerializedName

import id.my.xtend.complaint.requests.collection.Links

class ComplainAttachmentResponse
{
    @SerializedName("_embedded")
    var embedded: ComplainAttachmentEmbedded? = null
    @SerializedName("_links")
    var links: Links? = null
    @SerializedName("total_items")
    var totalItems: Int = 0
}
