/*
 * Builds the mobile state JSON from the last state, its parameter object, the Firebase id and the
 * device id.
 */
package id.my.xtend.complaint.requests.firebaseID

import org.json.JSONObject

class FirebaseIdBody {

    fun getBody(
            lastState: String?,
            lastParam: JSONObject?,
            firebaseId: String?,
            deviceId: String?): JSONObject {
        val body = JSONObject()
        try {
            // JSONObject.put with a null value removes the key, so null arguments are left out of
            // the body.
            body.put("androidLastState", lastState)
                .put("androidLastParam", lastParam)
                .put("firebaseId", firebaseId)
                .put("androidDeviceId", deviceId)
        } catch (e: Exception) {
            // Errors are only logged, and the object is returned as far as it was filled.
            e.printStackTrace()
        }
        return body
    }

}
