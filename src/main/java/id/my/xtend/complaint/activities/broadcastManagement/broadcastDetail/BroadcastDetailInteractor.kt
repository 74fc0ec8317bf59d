/*
 * Loads a broadcast message either from the default Realm or from the broadcast web service.
 * Results go to the output callback, and unregister clears that callback so later results are
 * dropped. The online fetch writes the received message into Realm before reporting it.
 */
package id.my.xtend.complaint.activities.broadcastManagement.broadcastDetail

import id.my.xtend.complaint.entities.BroadcastMessage
import id.my.xtend.complaint.libraries.Support
import id.my.xtend.complaint.requests.RequestClient

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.realm.Realm

class BroadcastDetailInteractor(output: BroadcastDetailContracts.InteractorOutput?) : BroadcastDetailContracts.Interactor {
    var output: BroadcastDetailContracts.InteractorOutput? = output

    override fun unregister() {
        output = null
    }

    override fun fetchOfflineData(online: Boolean, uuid: String) {
        val realm = Realm.getDefaultInstance()
        val query = realm.where(BroadcastMessage::class.java).equalTo("uuid", uuid)
        // copyFromRealm gives a detached object that stays readable after the realm is closed on
        // the next line. A missing record yields null, which is still reported.
        val message = query.findFirst()?.let { realm.copyFromRealm(it) }
        realm.close()
        output?.onLocalData(message, online, uuid)
    }

    override fun fetchOnlineData(uuid: String) {
        var broadcast: BroadcastMessage?=null
        val request = RequestClient().broadcastService.getBroadcastByUuid(uuid)
        // The request is subscribed on the single scheduler, but results are observed on the main
        // thread, so the Realm write and every output call run there.
        request
            .observeOn(AndroidSchedulers.mainThread() )
            .subscribeOn(Schedulers.single())
            .subscribe(
                { element ->
                    broadcast = element
                    val realm = Realm.getDefaultInstance()
                    realm.executeTransaction { task -> task.insertOrUpdate(element) }
                    realm.close()
                },
                { error ->
                    error.printStackTrace()
                    val content = Support.handleErrors(error)
                    output?.onDataFetchedFailed(content.title, content.message)
                },
                { output?.onOnlineData(broadcast) }
            )
    }
}
