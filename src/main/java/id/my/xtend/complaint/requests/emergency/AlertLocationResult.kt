/*
 * Gson reply shape for tracked alert positions: the list sits under _embedded.panicAlertLocation,
 * with the paging fields beside it.
 */
package id.my.xtend.complaint.requests.emergency

import com.google.gson.annotations.SerializedName

import id.my.xtend.complaint.entities.PanicAlertLocation
import id.my.xtend.complaint.requests.collection.Links

/**
 * The tracked positions of one panic alert for one role, oldest first.
 */
open class AlertLocationResult {
    @SerializedName("_embedded")
    var embedded: AlertLocationEmbedded? = null

    @SerializedName("_links")
    var links: Links? = null

    @SerializedName("page_count")
    var pageCount: Int? = 0

    @SerializedName("page")
    var page: Int? = 0
}

open class AlertLocationEmbedded {
    /**
     * Maps the JSON key panicAlertLocation to locations; it stays null rather than empty when the
     * key is absent.
     */
    @SerializedName("panicAlertLocation")
    var locations: ArrayList<PanicAlertLocation>? = null
}
