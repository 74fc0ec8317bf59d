/*
 * Reads a service provider from the default Realm and posts an interest request over the network,
 * reporting both outcomes to output. fetchDetail runs synchronously on the caller's thread.
 * postInterested is asynchronous, and its callbacks run on the main thread. unregister nulls
 * output, so results that arrive afterwards are dropped.
 */
package id.my.xtend.complaint.activities.services.serviceProviderDetail

import id.my.xtend.complaint.entities.ServiceProvider
import id.my.xtend.complaint.libraries.Support
import id.my.xtend.complaint.requests.RequestClient
import id.my.xtend.complaint.requests.productService.InterestedBody

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.realm.Realm

import okhttp3.MediaType
import okhttp3.RequestBody

class ServiceProviderDetailInteractor(
    var output: ServiceProviderDetailContract.InteractorOutput?
)
    : ServiceProviderDetailContract.Interactor {

    override fun unregister() {
        output = null
    }

    override fun fetchDetail(uuid: String) {
        val realm = Realm.getDefaultInstance()
        // Matches on the "uuid" field. If nothing matches, nothing is reported.
        val item = realm.where(ServiceProvider::class.java).equalTo("uuid", uuid).findFirst()
        item?.let {
            // The unmanaged copy stays readable after realm.close below, whereas a managed object
            // could not be read once its Realm is closed.
            val copy = realm.copyFromRealm(it)
            output?.detailFetched(copy)
        }

        realm.close()
    }

    override fun postInterested(uuid: String) {
        val bodyRaw =
            InterestedBody().getBody(uuid, null)
        val body = RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            bodyRaw.toString()
        )

        val req = RequestClient().productService.postNewProductRequest(body)
        // The request runs on the single scheduler and results are observed on the main thread.
        // Success is reported on completion. On an error, Support.handleErrors supplies the title
        // and message, with fixed fallback text if either is missing.
        req
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.single())
            .subscribe({

            }, {
                it.printStackTrace()
                val exception = Support.handleErrors(it)
                output?.failed(
                    exception.title ?: "Error",
                    exception.message ?: "Unknown error, please try again later."
                )
            }, {
                output?.successSubmit()
            })
    }
}
