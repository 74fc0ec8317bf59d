/*
 * Gson model for the facilityBooking array, read into booking and initialised to an empty list.
 */
package id.my.xtend.complaint.requests.booking

import com.google.gson.annotations.SerializedName

import id.my.xtend.complaint.entities.FacilityBooking

import java.util.ArrayList

open class BookingEmbedded {
    @SerializedName("facilityBooking")
    var booking: List<FacilityBooking> = ArrayList()
}
