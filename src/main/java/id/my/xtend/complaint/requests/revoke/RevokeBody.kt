/*
 * Builds the JSON body for revoking a token, sending the given token with a fixed hint that it is
 * an access token.
 */
package id.my.xtend.complaint.requests.revoke

import org.json.JSONObject

data class RevokeBody(
        val token: String
){

    fun getBody() :JSONObject{
        val obj = JSONObject()
        try {
            obj
                .put("token", token)
                .put("token_type_hint", "access_token")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return  obj
    }

}
