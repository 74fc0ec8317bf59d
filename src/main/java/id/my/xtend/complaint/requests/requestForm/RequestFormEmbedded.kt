/*
 * Holds the request array Gson reads from an _embedded object, empty by default.
 */
package id.my.xtend.complaint.requests.requestForm

import com.google.gson.annotations.SerializedName
import id.my.xtend.complaint.entities.Form

class RequestFormEmbedded {
    @SerializedName("request")
    var forms: List<Form> = ArrayList()
}
