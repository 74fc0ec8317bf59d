/*
 * Response model for BookingService.getBookingStatusLog, holding the item count, the embedded log
 * list and the links.
 */
package id.my.xtend.complaint.requests.booking

import com.google.gson.annotations.SerializedName

import id.my.xtend.complaint.requests.collection.Links

open class BookingLogResponse {
    @SerializedName("total_items")
    var totalItems = 0
    @SerializedName("_embedded")
    var embedded: BookingLogEmbedded? = null
    @SerializedName("_links")
    var links: Links? = null
}
