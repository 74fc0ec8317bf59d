/*
 * Builds the JSON object sent to cancel a booking, holding the booking uuid under "uuid" and the
 * notes under "note".
 */
package id.my.xtend.complaint.requests.cancelBooking

import org.json.JSONObject

class CancelBookingBody {
    fun getBody(uuid: String, notes: String): JSONObject {
        val json = JSONObject()
        try {
            json
                    .put("uuid", uuid)
                    .put("note", notes)

        } catch (e: Exception) {
            e.printStackTrace()
        }
        return json
    }
}
