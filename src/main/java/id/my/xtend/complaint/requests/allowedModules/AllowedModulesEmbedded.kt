/*
 * Gson model holding the module list read from the response's "genieModule" array.
 */
package id.my.xtend.complaint.requests.allowedModules

import com.google.gson.annotations.SerializedName

import id.my.xtend.complaint.entities.Module

class AllowedModulesEmbedded {
    @SerializedName("genieModule")
    var genieModule: List<Module>? = null
}
