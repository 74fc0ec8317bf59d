/*
 * Gson target that reads the provider list under serviceProvider; it defaults to an empty list
 * when that key is absent.
 */
package id.my.xtend.complaint.requests.serviceProvider

import com.google.gson.annotations.SerializedName

import id.my.xtend.complaint.entities.ServiceProvider

class ServiceProviderListEmbedded {
    @SerializedName("serviceProvider")
    var serviceProvider: List<ServiceProvider> = ArrayList()
}
