/*
 * Gson target that reads the service order item list under serviceOrderItem; it stays empty when
 * that key is absent.
 */
package id.my.xtend.complaint.requests.serviceOrder

import com.google.gson.annotations.SerializedName

import id.my.xtend.complaint.entities.ServiceOrderItem

open class ServiceOrderEmbedded {
    @SerializedName("serviceOrderItem")
    var orders: List<ServiceOrderItem> = ArrayList()
}
