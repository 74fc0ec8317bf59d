/*
 * Fetches visitor detail data for the presenter by reading cached rows from Realm and calling
 * remote services, whose results are stored back into Realm before being reported. Every call
 * reports through the InteractorOutput given at construction, and each output call is null-safe,
 * so once unregister clears it, results are dropped. Network calls subscribe on the single
 * scheduler and deliver on the Android main thread, so the Realm writes and output callbacks run
 * on the main thread.
 */
package id.my.xtend.complaint.activities.visitorDetail

import id.my.xtend.complaint.entities.Visitor
import id.my.xtend.complaint.entities.VisitorStatusLog
import id.my.xtend.complaint.libraries.Support
import id.my.xtend.complaint.requests.RequestClient
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.realm.Realm
import io.realm.Sort

class VisitorDetailInteractor(var output: VisitorDetailContracts.InteractorOutput?): VisitorDetailContracts.Interactor {
    override fun unregister() {
        output = null
    }

    override fun getLocalData(online: Boolean, uuid: String?) {
        val realm = Realm.getDefaultInstance()
        // Managed objects are copied out before the close below, so the presenter gets plain
        // objects that stay readable after the Realm instance is closed.
        val fetch = realm.where(Visitor::class.java).equalTo("uuid", uuid).findFirst()?.let { realm.copyFromRealm(it) }
        // Logs are read across the whole table, newest first by createdAt.
        val logs = realm.copyFromRealm(realm.where(VisitorStatusLog::class.java).sort("createdAt", Sort.DESCENDING).findAll())
        realm.close()
        output?.onLocalData(fetch, logs, online, uuid)
    }

    override fun getOnlineData(uuid: String?) {
        var visitor: Visitor? = null
        // uuid must be non-null here. The visitor from the item callback is kept in a local so the
        // completion callback can report it, and it stays null if the stream completes without an
        // item.
        RequestClient().visitorByUuidService.getVisitorType(uuid!!)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.single())
                .subscribe({ data ->
                    visitor = data
                    val realm = Realm.getDefaultInstance()
                    realm.executeTransaction { t -> t.insertOrUpdate(data) }
                    realm.close()
                }, { error ->
                    error.printStackTrace()
                    Support.handleErrors(error).let {
                        output?.onDataFetchedFailed(it.title, it.message)
                    }
                }, {
                    output?.onOnlineData(visitor)
                })
    }

    override fun fetchStatusOnline(uuid: String) {
        RequestClient().visitorService.getVisitorStatusLog(uuid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.single())
                .subscribe({ data ->
                    data.embedded?.visitorLog?.let { fetch ->
                        val realm = Realm.getDefaultInstance()
                        // A response without an embedded visitorLog list is ignored, so neither
                        // the Realm write nor statusFetched happens.
                        realm.executeTransaction { t -> t.insertOrUpdate(fetch) }
                        realm.close()
                        output?.statusFetched(fetch.toMutableList())
                    }
                }, { error ->
                    error.printStackTrace()
                    Support.handleErrors(error).let {
                        output?.onDataFetchedFailed(it.title, it.message)
                    }
                })
    }

    override fun getQrImage(url: String, uuid: String) {
        var response: ByteArray? = null
        // Bytes are read in the item callback and handed over on completion, so onQrImageFetched
        // receives null if nothing was emitted.
        RequestClient().visitorByUuidService.downloadQr(url)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.single())
                .subscribe({ data ->
                    response = data.bytes()
                }, { error ->
                    error.printStackTrace()
                    Support.handleErrors(error).let {
                        output?.onDataFetchedFailed(it.title, it.message)
                    }
                }, {
                    output?.onQrImageFetched(response, uuid)
                })
    }
}
