/*
 * Builds the JSON for a new facility booking.
 */
package id.my.xtend.complaint.requests.newBooking

import org.json.JSONObject

class NewBookingBody {

    fun getBody(uuid: String?, startTime: String?, endTime: String?, note: String?, person: String?): JSONObject {
        val body = JSONObject()
        try {
            // The facility key carries the given uuid, and numberOfPeople is sent as a string; put
            // drops the key for any null argument.
            body.put("facility", uuid)
                .put("startTime", startTime)
                .put("endTime", endTime)
                .put("bookingNote", note)
                .put("numberOfPeople", person)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return body
    }

}
