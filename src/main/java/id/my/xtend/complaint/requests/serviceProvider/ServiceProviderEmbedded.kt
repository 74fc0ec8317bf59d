/*
 * Gson target that reads provider items under serviceProviderItem; the list defaults to empty when
 * that key is missing.
 */
package id.my.xtend.complaint.requests.serviceProvider

import com.google.gson.annotations.SerializedName

import id.my.xtend.complaint.entities.ServiceProviderItem

open class ServiceProviderEmbedded {
    @SerializedName("serviceProviderItem")
    var serviceProvider: List<ServiceProviderItem> = ArrayList()
}
