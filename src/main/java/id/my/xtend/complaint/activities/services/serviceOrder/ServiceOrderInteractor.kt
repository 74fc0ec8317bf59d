/*
 * Loads everything the service order screen shows. It reads the signed-in Me from Realm, then
 * chains four requests: the order, all order statuses, the order's items and page 1 of its extra
 * items. Each response is cached in Realm as it arrives, and the results build up in locals that
 * the lambdas capture. Only completion hands them to the output, while an error reports a message
 * instead. unregister clears output so that later callbacks reach no one.
 */
package id.my.xtend.complaint.activities.services.serviceOrder

import id.my.xtend.complaint.entities.Me
import id.my.xtend.complaint.entities.OrderStatus
import id.my.xtend.complaint.entities.ServiceOrder
import id.my.xtend.complaint.entities.ServiceOrderItem
import id.my.xtend.complaint.libraries.Support
import id.my.xtend.complaint.requests.RequestClient

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.realm.Realm

class ServiceOrderInteractor(var output: ServiceOrderContract.InteractorOutput?) : ServiceOrderContract.Interactor {

    override fun getAllDetails(orderId: String) {
        var me : Me? = null
        var orderDetail : ServiceOrder? = null
        val orderStatus : ArrayList<OrderStatus> = ArrayList()
        val collections : ArrayList<ServiceOrderItem> = ArrayList()

        var realm = Realm.getDefaultInstance()
        val user = realm.where(Me::class.java).findFirst()
        if (user != null) {
            // copyFromRealm gives an unmanaged object that stays usable after the realm is closed
            // below, and on other threads.
            me = realm.copyFromRealm(user)
        }
        realm.close()

        RequestClient().serviceOrderService.getOrder(orderId)
            .flatMap { orderDetails ->
                realm = Realm.getDefaultInstance()
                realm.executeTransaction { realmWrite -> realmWrite.insertOrUpdate(orderDetails) }
                realm.close()
                orderDetail = orderDetails
                return@flatMap RequestClient().serviceOrderService.getOrderStatus()
            }
            .flatMap { statuses ->
                val statusList = statuses.embedded?.list
                if (statusList != null) {
                    // All statuses are cached, but the cancelled one is left out of the displayed list
                    val tempList = ArrayList<OrderStatus>()
                    for (e in statusList) {
                        // Both sides are lowercased, so "CANCELLED" or "cancelled" is also dropped.
                        if (e.name?.lowercase() != "cancelled") {
                            tempList.add(e)
                        }
                    }
                    realm = Realm.getDefaultInstance()
                    realm.executeTransaction { realmWrite ->
                        realmWrite.delete(OrderStatus::class.java)
                        realmWrite.insertOrUpdate(statusList)
                    }
                    realm.close()
                    // Sorted ascending by order, so statuses with order 3, 1, 2 are shown as 1, 2,
                    // 3.
                    orderStatus.addAll(tempList.sortedBy { result -> result.order })
                }
                return@flatMap RequestClient().serviceOrderService.getOrderItems(orderId)
            }.flatMap { pageData ->

                pageData.embedded?.let { data ->

                    data.orders?.let { items ->

                        realm = Realm.getDefaultInstance()
                        realm.executeTransaction { realmWrite -> realmWrite.insertOrUpdate(items) }
                        realm.close()

                        collections.addAll(items)

                        // Only page 1 of the extra items is requested. If embedded or orders is
                        // null, the chain ends empty and the subscriber goes straight to
                        // completion with what it has.
                        return@flatMap RequestClient().serviceOrderService.getOrderExtraItems(orderId, 1)
                    }

                } ?: Observable.empty()

            }
            .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.single())
            .subscribe({response ->

                response.embedded?.let { result ->

                    result.orders?.let { orders ->

                        realm = Realm.getDefaultInstance()
                        realm.executeTransaction { realmWrite -> realmWrite.insertOrUpdate(orders) }
                        realm.close()

                        collections.addAll(orders)

                    }

                }

            }, {error ->
                error.printStackTrace()
                // The fallback text is used when the handled error carries no message.
                val content = Support.handleErrors(error)
                output?.onFailed(content.message?:"Request failed, please try again later.")
            }, {
                // Runs on the main thread after the last item, including when the chain ended
                // empty, so the output gets the statuses and items collected so far.
                output?.gotAllDetails(me, orderDetail, orderStatus, collections)
            })
    }

    override fun unregister() {
        output = null
    }
}
