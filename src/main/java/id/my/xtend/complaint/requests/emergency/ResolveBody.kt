/*
 * Builds the one-field JSON naming the alert; if put fails, the error is only printed.
 */
package id.my.xtend.complaint.requests.emergency

import org.json.JSONObject

class ResolveBody {
    fun getBody(uuid: String): JSONObject {
        val body = JSONObject()
        try {
            body.put("panicAlert", uuid)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return body
    }
}
