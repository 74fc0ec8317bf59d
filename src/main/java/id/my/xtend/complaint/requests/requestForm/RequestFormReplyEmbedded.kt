/*
 * Open holder for the requestResponse array Gson reads from a reply listing's _embedded object,
 * empty by default.
 */
package id.my.xtend.complaint.requests.requestForm

import com.google.gson.annotations.SerializedName
import id.my.xtend.complaint.entities.RequestResponse

open class RequestFormReplyEmbedded {
    @SerializedName("requestResponse")
    var requestResponses: List<RequestResponse> = ArrayList()
}
