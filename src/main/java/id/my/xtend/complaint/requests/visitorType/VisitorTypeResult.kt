/*
 * Gson root of the visitor-type collection response; its links are kept as untyped JSON, not as a
 * model.
 */
package id.my.xtend.complaint.requests.visitorType

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

open class VisitorTypeResult {

        @SerializedName(value = "_embedded")
        var embedded: VisitorTypeEmbedded? = null

        @SerializedName(value = "_links")
        var links: JsonObject? = null
    }
