package id.my.xtend.complaint.requests.serviceProvider

import com.google.gson.annotations.SerializedName

import id.my.xtend.complaint.requests.collection.Links

/**
 * A page of the collection: the items under "_embedded", the page number and the page count.
 */
open class ServiceProviderListResponseCollection {
    @SerializedName("_embedded")
    var embedded: ServiceProviderListEmbedded? = null

    @SerializedName("_links")
    var links: Links? = null

    @SerializedName("page_count")
    var pageCount: Int? = 0

    @SerializedName("page_size")
    var pageSize: Int? = 0

    @SerializedName("total_items")
    var totalItems: Int? = 0

    @SerializedName("page")
    var page: Int? = 0
}
