/*
 * Groups the ServiceOrderItems of one order under its id and service name, for a single row.
 */
package id.my.xtend.complaint.adapter.serviceOrderList

import id.my.xtend.complaint.entities.ServiceOrderItem

data class OrderItem(
    val orderId: String,
    val serviceName: String?,
    val list: MutableList<ServiceOrderItem>
)
