/*
 * Builds the JSON bodies for token requests. Each body carries the grant type given to the
 * constructor and the client id and secret fields.
 */
package id.my.xtend.complaint.requests.OAuth

import org.json.JSONObject

data class OAuthBody(val grant_type:String) {

    val client_id = "YOUR_CLIENT_ID"
    val client_secret = "YOUR_CLIENT_SECRET"

    /**
     * A put failure is only printed, and the partly filled object is still returned.
     */
    fun getBody(username: String, password: String): JSONObject? {
        val json = JSONObject()
        try {
            json.put("username", username)
                    .put("password", password)
                    .put("grant_type", grant_type)
                    .put("client_id", client_id)
                    .put("client_secret", client_secret)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return json
    }

    /**
     * The same body minus username and password, plus the refresh token.
     */
    fun getRefreshBody(refreshToken: String): JSONObject? {
        val json = JSONObject()
        try {
            json.put("grant_type", grant_type)
                    .put("client_id", client_id)
                    .put("client_secret", client_secret)
                    .put("refresh_token", refreshToken)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return json
    }

}
