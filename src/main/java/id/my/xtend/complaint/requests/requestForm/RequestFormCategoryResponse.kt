/*
 * Gson model of a paged category listing: the _embedded categories, the total_items count and
 * _links; embedded stays null when absent.
 */
package id.my.xtend.complaint.requests.requestForm

import com.google.gson.annotations.SerializedName
import id.my.xtend.complaint.requests.collection.Links

class RequestFormCategoryResponse{
    @SerializedName("_embedded")
    var embedded: RequestFormCategoryEmbedded? = null

    @SerializedName("total_items")
    var totalItems = 0

    @SerializedName("_links")
    var links: Links? = null

}
