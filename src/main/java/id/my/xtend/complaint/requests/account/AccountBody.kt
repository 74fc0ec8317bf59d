/*
 * Maps the account fields to the JSON keys the tenant endpoints expect, renaming the short
 * property names.
 */
package id.my.xtend.complaint.requests.account

import org.json.JSONObject

data class AccountBody(
        val email: String, val pass: String?,
        val fName: String, val phone: String, val rel: String?,
        val dob: String, val gender: String,
        val identType: String, val identNumber: String,
        val nationality: String, val unit: String) {

    fun getBody(): JSONObject {

        val json = JSONObject()
        try {
            // A null rel given to org.json put removes the relation key rather than writing a
            // null.
            json.put("email", email)
                    .put("firstName", fName)
                    .put("phone", phone)
                    .put("relation", rel)
                    .put("dob", dob)
                    .put("gender", gender)
                    .put("identityType", identType)
                    .put("identityNumber", identNumber)
                    .put("nationality", nationality)
                    .put("unit", unit)
            // The password key is left out entirely when pass is null.
            if (pass != null) json.put("password", pass)
        } catch (e: Exception) {
            // The error is only printed, and the partly filled object is still returned.
            e.printStackTrace()
        }

        return json
    }

}
