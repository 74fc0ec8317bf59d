/*
 * Gson target that reads site entries from the customer key, and stays empty when that key is
 * missing.
 */
package id.my.xtend.complaint.requests.stateSite

import com.google.gson.annotations.SerializedName

import id.my.xtend.complaint.entities.Site

class SiteEmbedded {
    @SerializedName("customer")
    var sites: List<Site> = ArrayList()
}
