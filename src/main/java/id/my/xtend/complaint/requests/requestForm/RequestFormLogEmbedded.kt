/*
 * Open holder for the requestStatusLog array Gson reads from a status log response's _embedded
 * object.
 */
package id.my.xtend.complaint.requests.requestForm

import com.google.gson.annotations.SerializedName
import id.my.xtend.complaint.entities.FormStatusLog

open class RequestFormLogEmbedded {
    @SerializedName("requestStatusLog")
    var requestFormLogs: List<FormStatusLog> = ArrayList()
}
