/*
 * Open holder for the requestAttachment array that Gson fills inside an attachment response's
 * _embedded object.
 */
package id.my.xtend.complaint.requests.requestForm

import com.google.gson.annotations.SerializedName
import id.my.xtend.complaint.entities.RequestAttachment

open class RequestFormAttachmentEmbedded {
    @SerializedName("requestAttachment")
    var requestAttachments: List<RequestAttachment> = ArrayList()
}
