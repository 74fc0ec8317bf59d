/*
 * Builds the JSON for a panic alert from one position.
 */
package id.my.xtend.complaint.requests.emergency

import org.json.JSONObject

class EmergencyBody {
    fun getBody(latitude: Double, longitude: Double, altitude: Double): JSONObject {
        val body = JSONObject()
        // A NaN or infinite value makes put throw; the error is only printed, and the body is
        // returned as far as it was built.
        try {
            body.put("latitude", latitude)
                .put("longitude", longitude)
                .put("altitude", altitude)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return body
    }
}
