/*
 * Builds the JSON for registering a visitor, with visit times, purpose and vehicle details.
 */
package id.my.xtend.complaint.requests.newVisitor

import org.json.JSONObject

class NewVisitorBody {

    /**
     * All string arguments are non-null, so every key is present in the body.
     */
    fun getBody(name: String, type: String, startTime: String, endTime: String, purpose: String, vehicleType: String, plat: String, color: String, isFav: Int): JSONObject {
        val body = JSONObject()
        try {
            // isFavourite is sent as a number such as 1 or 0, not as a JSON boolean; a failed put
            // is only printed, and the object is returned as far as it was filled.
            body.put("name", name)
                .put("visitorType", type)
                .put("visitStartTime", startTime)
                .put("visitEndTime", endTime)
                .put("purpose", purpose)
                .put("vehicleType", vehicleType)
                .put("vehiclePlateNumber", plat)
                .put("vehicleColor", color)
                .put("isFavourite", isFav)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return body
    }

}
