/*
 * Builds the JSON for one tracked position of an alert; a failing put, such as one given NaN
 * coordinates, is printed and the partly built body is still returned.
 */
package id.my.xtend.complaint.requests.emergency

import org.json.JSONObject

class TrackingBody {
    fun getBody(uuid: String, latitude: Double, longitude: Double, altitude: Double): JSONObject {
        val body = JSONObject()
        try {
            body.put("panicAlert", uuid)
                .put("latitude", latitude)
                .put("longitude", longitude)
                .put("altitude", altitude)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return body
    }
}
