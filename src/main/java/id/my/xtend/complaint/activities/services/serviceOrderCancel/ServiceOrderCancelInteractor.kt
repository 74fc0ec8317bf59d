/*
 * Sends an order cancellation to the server and reports the outcome to its output. A JSON body
 * built from the order id and reason is posted on a single background scheduler, and results are
 * observed on the main thread. After unregister the output is null, so results are dropped.
 */
package id.my.xtend.complaint.activities.services.serviceOrderCancel

import id.my.xtend.complaint.libraries.Support
import id.my.xtend.complaint.requests.RequestClient
import id.my.xtend.complaint.requests.serviceOrder.ServiceOrderPatchBody

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import okhttp3.MediaType
import okhttp3.RequestBody

class ServiceOrderCancelInteractor(output: ServiceOrderCancelContract.InteractorOutput?) :
    ServiceOrderCancelContract.Interactor {

    var output: ServiceOrderCancelContract.InteractorOutput? = output

    override fun unregister() {
        this.output = null
    }

    override fun cancelOrder(reason: String?, orderId: String) {
        val builderBody = ServiceOrderPatchBody()
        // A null reason is sent as an empty string.
        val body = builderBody.getBody(orderId, reason ?: "")
        // The body object's toString is sent as the UTF-8 JSON request body.
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body.toString())

        RequestClient().serviceOrderService
            .postCancel(requestBody)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.single())
            .subscribe({ response ->
                if (response.isSuccessful) {
                    output?.onCancelSuccess()
                } else {
                    output?.onCancelFailed("Failed", "Failed processing your cancel, please try again later.")
                }
            }, { throwable ->
                throwable.printStackTrace()
                val model = Support.handleErrors(throwable)
                output?.onCancelFailed(model.title, model.message!!)
            })
    }
}
