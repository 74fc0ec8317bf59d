/*
 * Gson target that reads order status entries under serviceOrderStatus; it stays an empty list
 * when the key is absent.
 */
package id.my.xtend.complaint.requests.serviceOrder

import com.google.gson.annotations.SerializedName

import id.my.xtend.complaint.entities.OrderStatus

open class ServicerOrderStatusEmbedded {
    @SerializedName("serviceOrderStatus")
    var list: List<OrderStatus> = ArrayList()

}
