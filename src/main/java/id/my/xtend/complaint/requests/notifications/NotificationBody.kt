/*
 * Data class that turns its unread value into the one-key body {"unread": n}.
 */
package id.my.xtend.complaint.requests.notifications

import org.json.JSONObject

data class NotificationBody(
        val unread: Int) {

    fun getBody(): JSONObject {
        val body = JSONObject()
        try {
            body.put("unread", unread)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return body
    }

}
