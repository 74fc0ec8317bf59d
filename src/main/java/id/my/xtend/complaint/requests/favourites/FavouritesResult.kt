/*
 * Gson target for one page of favourites, with the list under _embedded and paging counters beside
 * it.
 */
package id.my.xtend.complaint.requests.favourites

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

class FavouritesResult {

    @SerializedName("_embedded")
    var embedded: FavouritesEmbedded? = null

    @SerializedName("_links")
    var links: JsonObject? = null

    /**
     * The counters start at 0 and stay there when a key is absent, but an explicit JSON null makes
     * them null.
     */
    @SerializedName("page_count")
    var pageCount: Int? = 0

    @SerializedName("page_size")
    var pageSize: Int? = 0

    @SerializedName("total_items")
    var totalItems: Int? = 0

    @SerializedName("page")
    var page: Int? = 0
}
