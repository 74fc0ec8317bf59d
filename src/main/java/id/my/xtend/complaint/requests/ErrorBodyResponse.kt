package id.my.xtend.complaint.requests

import com.google.gson.annotations.SerializedName

/**
 * The JSON error body the server sends with a 4xx or 5xx answer.
 */
open class ErrorBodyResponse {
    @SerializedName("detail")
    var detail: String? = null

    @SerializedName("status")
    var status: Int? = null
}
