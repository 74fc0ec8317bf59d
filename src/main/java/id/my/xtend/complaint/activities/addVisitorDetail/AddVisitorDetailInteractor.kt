/*
 * Sends a new visitor as a JSON request, stores the returned record in Realm, and reports success
 * or failure once to the output. The Realm instance is opened when the call starts and closed in
 * the error or completion callback. unregister clears the output, so results that arrive later are
 * dropped.
 */
package id.my.xtend.complaint.activities.addVisitorDetail

import id.my.xtend.complaint.libraries.Support
import id.my.xtend.complaint.requests.RequestClient
import id.my.xtend.complaint.requests.newVisitor.NewVisitorBody

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.realm.Realm

import okhttp3.MediaType
import okhttp3.RequestBody

class AddVisitorDetailInteractor(var output: AddVisitorDetailContracts.InteractorOutput?): AddVisitorDetailContracts.Interactor {
    override fun unregister() {
        output = null
    }

    override fun postNewVisitor(name: String, purpose: String, plat: String, uuid: String, startTime: String, endTime: String, vehicleType: String, vehicleColor: String, isFav: Int) {
        // Callbacks are observed on the Android main thread, where this instance is used and
        // closed.
        val realm = Realm.getDefaultInstance()
        // Set by each emitted record and read on completion; it stays null if completion comes
        // with no record.
        var uuids: String? = null

        // body preparation
        val body = NewVisitorBody().getBody(name, uuid, startTime, endTime, purpose, vehicleType, plat, vehicleColor, isFav).toString()
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body)

        val newVisitorDestination = RequestClient().newVisitorService
        // The request runs on the single-thread scheduler. The returned Disposable is not kept, so
        // unregister can't cancel the request.
        newVisitorDestination.postNewVisitor(requestBody)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.single())
            .subscribe(
                {
                    // insertOrUpdate replaces any stored object with the same primary key.
                    realm.beginTransaction()
                    realm.insertOrUpdate(it)
                    realm.commitTransaction()
                    uuids = it.uuid
                },
                {
                    it.printStackTrace()
                    realm.close()
                    // Maps the error to a dialog title and message; uuid is null on failure.
                    val dialog = Support.handleErrors(it)
                    output?.inLoginFinish(false, dialog.title, dialog.message, null)
                },
                {
                    realm.close()
                    // Success is reported only on completion, carrying the uuid of the last record
                    // received.
                    output?.inLoginFinish(true, null, null, uuids)
                }
            )
    }

}
