/*
 * Builds the password reset JSON from the account and the email address.
 */
package id.my.xtend.complaint.requests.forgotPassword

import org.json.JSONObject

class ForgotPasswordBody {

    fun getBody(account: String, email: String): JSONObject {
        val body = JSONObject()
        try {
            // If a put fails, the error is only printed and the partly filled object is still
            // returned.
            body.put("emailAddress", email).put("account", account)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return body
    }
}
