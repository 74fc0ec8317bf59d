/*
 * Gson model for the module ACL response, holding the embedded module list, the links and the
 * total item count.
 */
package id.my.xtend.complaint.requests.allowedModules

import com.google.gson.annotations.SerializedName

import id.my.xtend.complaint.requests.collection.Links

class AllowedModulesResponseCollection {
    @SerializedName("_links")
    var links: Links? = null
    @SerializedName("_embedded")
    var embedded: AllowedModulesEmbedded? = null
    /**
     * Stays 0 when the response omits total_items.
     */
    @SerializedName("total_items")
    var totalItems = 0
}
