/*
 * Reads the chosen service items and the user record from the local Realm database and posts a
 * service order to the server, reporting each result to the output. fetchService and fetchMe run
 * synchronously on the calling thread and hand detached copies to the output. doCheckout builds a
 * JSON order from the quantities map and the items fetched earlier, sends it with RxJava, and
 * answers through checkedOut or failed on the main thread. Once unregister clears the output,
 * every callback's safe call drops late results.
 */
package id.my.xtend.complaint.activities.services.serviceOrderDetail

import android.util.Log

import id.my.xtend.complaint.activities.services.serviceOrderDetail.ServiceOrderDetailContract.Interactor
import id.my.xtend.complaint.activities.services.serviceOrderDetail.ServiceOrderDetailContract.InteractorOutput
import id.my.xtend.complaint.entities.Me
import id.my.xtend.complaint.entities.ServiceProviderItem
import id.my.xtend.complaint.libraries.Support
import id.my.xtend.complaint.requests.RequestClient
import id.my.xtend.complaint.requests.serviceOrder.ServiceOrderBody

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.realm.Realm

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONArray
import org.json.JSONObject

class ServiceOrderDetailInteractor(output: InteractorOutput?): Interactor {

    var output: InteractorOutput? = output


    // nullify basic reference
    override fun unregister() {
        this.output = null
    }


    // load the selected service items from Realm
    override fun fetchService(items: HashMap<String, Int>) {
        val service = arrayListOf<ServiceProviderItem>()
        val realm = Realm.getDefaultInstance()

        for ((key, value) in items) {
            // A key matches any item whose uuid contains it as a substring, and only the first
            // match is taken; keys with no match are skipped, so the list can be shorter than the
            // map or empty.
            val itemObject = realm.where(ServiceProviderItem::class.java).contains("uuid", key).findFirst()
            itemObject?.let {
                // copyFromRealm detaches the object so it stays readable after the realm is closed
                // below.
                val item = realm.copyFromRealm(it)
                service.add(item)
            }
        }

        realm.close()

        this.output?.serviceFetched(service)
    }

    override fun fetchMe() {
        val realm = Realm.getDefaultInstance()
        // If no Me record is stored, meFetched is never called.
        val meObject = realm.where(Me::class.java).findFirst()
        meObject?.let {
            val me = realm.copyFromRealm(it)
            this.output?.meFetched(me)
        }
        realm.close()
    }

    override fun doCheckout(items: HashMap<String, Int>, service: List<ServiceProviderItem>, schedule: String?) {

        val orderList = JSONArray()
        // json array item on list
        var counter = 0

        // Each item with a provider uuid overwrites this, so the last such item in the map's
        // iteration order wins; it stays empty if no item has one.
        var serviceProvider = ""

        for ((key, value) in items) {
            // Items are matched by uuid, the same way fetchService looks them up.
            val serviceItem = service.firstOrNull { it.uuid?.contains(key) == true } ?: continue
            val orderItem = JSONObject()
            orderItem.put("serviceProviderItem", serviceItem.uuid)
            orderItem.put("quantity", value)

            serviceItem.serviceProvider?.getUuid()?.let {
                serviceProvider = it
            }

            // Subtotal is unit price times quantity, for example price 15000 and quantity 3 give
            // 45000.0; a null price leaves 0.0.
            var subtotal = 0.0
            serviceItem.price?.let {
                subtotal = it.toDouble() * value
            }

            orderItem.put("subtotal", subtotal)
            orderList.put(orderItem)

            counter++
        }

        val latitude = "0.0"
        val longitude = "0.0"

        val model = ServiceOrderBody()
        // The body carries the fixed payment method Cash along with the order list, schedule and
        // provider uuid, sent as UTF-8 JSON.
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                model.getBody(latitude, longitude, "Cash", orderList, schedule, serviceProvider).toString())

        val request = RequestClient().serviceOrderService
        // The request runs on the single-thread scheduler and results arrive on the main thread,
        // so the output can update the view directly.
        request.postOrder(body)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.single())
                .subscribe({
                    Log.i("orderResp", it.toString())
                    this.output?.checkedOut()
                }, {
                    it.printStackTrace()

                    val error = Support.handleErrors(it)

                    // A null title or message from the parsed error falls back to generic text.
                    this.output?.failed(
                            error.title ?: "Failed",
                            error.message ?: "Request failed, please try again later."
                    )
                }, {
                    // The completion callback also reports checkedOut.
                    this.output?.checkedOut()
                })
    }
}
