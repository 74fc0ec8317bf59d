/*
 * Gson model that maps each key of the facilityBooking object to a list of integers.
 */
package id.my.xtend.complaint.requests.booking

import com.google.gson.annotations.SerializedName

import java.util.HashMap

open class BookingTimeResponse {
    @SerializedName("facilityBooking")
    var facilityBooking: HashMap<String, List<Int>>? = null
}
