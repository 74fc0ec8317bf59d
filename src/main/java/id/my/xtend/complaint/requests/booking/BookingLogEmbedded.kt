/*
 * Gson model for the bookingStatusLog array, read into bookingLog and initialised to an empty
 * list.
 */
package id.my.xtend.complaint.requests.booking

import com.google.gson.annotations.SerializedName

import id.my.xtend.complaint.entities.BookingStatusLog

import java.util.ArrayList

open class BookingLogEmbedded {
    @SerializedName("bookingStatusLog")
    var bookingLog: List<BookingStatusLog> = ArrayList()
}
