/*
 * Top-level Gson model for the ads response, pairing the embedded ad list with its links.
 */
package id.my.xtend.complaint.requests.ads

import com.google.gson.annotations.SerializedName

import org.json.JSONObject

open class AdsResult {
    @SerializedName("_embedded")
    var embedded: AdsEmbedded? = null
    @SerializedName("_links")
    var links: JSONObject? = null
}
