/*
 * Loads everything the service order history screen shows, and posts a review for the order. The
 * cached user is read from Realm up front, then one RxJava chain fetches the order, the status
 * list, the rating and the items in turn. Along the way it writes the order, statuses and items
 * into Realm and collects values into local variables. When the chain completes, those values go
 * to the output in one gotAllDetails call. Any failure goes to onFailed, with the message from
 * Support.handleErrors or a default.
 */
package id.my.xtend.complaint.activities.services.serviceOrderHistory

import android.annotation.SuppressLint

import id.my.xtend.complaint.entities.Me
import id.my.xtend.complaint.entities.OrderStatus
import id.my.xtend.complaint.entities.ServiceOrder
import id.my.xtend.complaint.entities.ServiceOrderItem
import id.my.xtend.complaint.libraries.Support
import id.my.xtend.complaint.requests.RequestClient
import id.my.xtend.complaint.requests.serviceOrder.ServiceOrderReviewBody

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.realm.Realm

import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * unregister clears output, so every callback uses a null-safe call and is dropped once the
 * presenter has unregistered.
 */
class ServiceOrderHistoryInteractor(var output: ServiceOrderHistoryContract.InteractorOutput?): ServiceOrderHistoryContract.Interactor {
    @SuppressLint("CheckResult")
    override fun getAllDetails(orderId: String) {
        var me : Me? = null
        var orderDetail : ServiceOrder? = null
        val orderStatus = mutableListOf<OrderStatus>()
        val resultItems = mutableListOf<ServiceOrderItem>()
        var rating : String? = null
        var comment : String? = null

        val realm = Realm.getDefaultInstance()
        val cacheMe = realm.where(Me::class.java).findFirst()
        // copyFromRealm detaches the cached user so it stays readable after the realm closes on
        // the next line; with no cached user, me stays null.
        if (cacheMe != null) me = realm.copyFromRealm(cacheMe)
        realm.close()

        val orderFlow = RequestClient().serviceOrderService.getOrder(orderId)

        orderFlow
            .flatMap { order ->
                val db = Realm.getDefaultInstance()
                db.executeTransaction { it.insertOrUpdate(order) }
                db.close()
                orderDetail = order

                RequestClient().serviceOrderService.getOrderStatus()
            }
            .flatMap {
                // When the status list is missing, the cache is left as is and the view gets an
                // empty status list.
                if (it.embedded?.list != null) {
                    val filtered = mutableListOf<OrderStatus>()
                    it.embedded?.list?.forEach { obj ->
                        if(obj.name?.lowercase() != "cancelled") {
                            filtered.add(obj)
                        }
                    }

                    val dbTransaction = Realm.getDefaultInstance()
                    dbTransaction.executeTransaction { db ->
                        db.delete(OrderStatus::class.java)
                        // The cache keeps the full status list, including "Cancelled"; only the
                        // list passed to the view is filtered. Deleting first drops statuses the
                        // server no longer returns.
                        db.insertOrUpdate(it.embedded?.list!!)
                    }
                    dbTransaction.close()

                    orderStatus.addAll(filtered.sortedBy { it.order })
                }

                RequestClient().serviceOrderService.getRating(orderId)
            }
            .flatMap {
                // let, not ?.let, runs even on a null list, so the null check inside guards it.
                // With no review, rating and comment stay null, and only the first review is used.
                it.embedded?.list.let { rate ->
                    if (rate != null && rate.isNotEmpty()) {
                        val data = rate[0]
                        rating = data.getRateScore() ?: "0"
                        comment = data.getNote() ?: ""
                    }
                }

                RequestClient().serviceOrderService.getOrderItems(orderId)
            }
            .flatMap {
                if(it.embedded?.orders != null) {
                    val dbTransaction = Realm.getDefaultInstance()
                    dbTransaction.executeTransaction { db -> db.insertOrUpdate(it.embedded?.orders!!) }
                    dbTransaction.close()

                    resultItems.addAll(it.embedded?.orders!!.toMutableList())

                    // Only page 1 of the extra items is requested.
                    return@flatMap RequestClient().serviceOrderService.getOrderExtraItems(orderId, 1)
                }

                // An empty observable completes at once, so onNext is skipped and the completion
                // callback reports the details without any items.
                return@flatMap Observable.empty()
            }
            .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.single())
            .subscribe({
                if(it.embedded?.orders != null) {
                    val dbTransaction = Realm.getDefaultInstance()
                    dbTransaction.executeTransaction { db -> db.insertOrUpdate(it.embedded?.orders!!) }
                    dbTransaction.close()

                    resultItems.addAll(it.embedded?.orders!!.toMutableList())
                }
            }, {
                it.printStackTrace()
                val error = Support.handleErrors(it)
                output?.onFailed(error.message ?: "Request failed, please try again later.")
            }) {
                // Runs only when the whole chain completes; an error in any step reports onFailed
                // instead, and gotAllDetails is not called.
                output?.gotAllDetails(me, orderDetail, orderStatus, resultItems, rating, comment)
            }
    }

    @SuppressLint("CheckResult")
    override fun sendRating(rating: Float, comment: String, orderId: String) {
        val body = ServiceOrderReviewBody()
        // The float rating is formatted with no decimals, so 4.0 becomes "4" and 3.6 also becomes
        // "4".
        val postBody = body.getBody(String.format("%.0f", rating), comment, orderId)
        val postData = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), postBody.toString())

        RequestClient().serviceOrderService.postReview(postData).subscribeOn(Schedulers.single())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                output?.onSuccess()
            }, {
                it.printStackTrace()
                val error = Support.handleErrors(it)
                output?.onFailed(error.message ?: "Request failed, please try again later.")
            })
    }

    override fun unregister() {
        output = null
    }
}
