/*
 * Holds the list of ads that Gson reads from a response's "ad" array.
 */
package id.my.xtend.complaint.requests.ads

import com.google.gson.annotations.SerializedName

import id.my.xtend.complaint.entities.Ads

import java.util.ArrayList

open class AdsEmbedded {
    @SerializedName("ad")
    var ads: ArrayList<Ads>? = null
}
