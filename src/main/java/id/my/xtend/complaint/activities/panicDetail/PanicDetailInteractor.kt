/*
 * Loads one panic alert either from the local Realm store or from the network and reports it to
 * output. The online path first fetches the guard's tracking, then the panic detail, and stores
 * the detail in Realm before reporting it. unregister clears output, so results that arrive after
 * it are dropped.
 */
package id.my.xtend.complaint.activities.panicDetail

import id.my.xtend.complaint.entities.Emergency
import id.my.xtend.complaint.entities.PanicAlertLocation
import id.my.xtend.complaint.libraries.Support
import id.my.xtend.complaint.requests.RequestClient

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.realm.Realm

class PanicDetailInteractor: PanicDetailContracts.Interactor {

    var output : PanicDetailContracts.InteractorOutput? = null

    constructor(output: PanicDetailContracts.InteractorOutput?) {
        this.output = output
    }

    override fun unregister() {
        this.output = null
    }

    override fun getOfflineDetail(uuid: String, online: Boolean) {
        val realm = Realm.getDefaultInstance()
        // findFirst returns null when nothing is cached for this uuid, and data then stays null.
        val detail = realm.where(Emergency::class.java).equalTo("uuid", uuid).findFirst()
        var data : Emergency? = null
        detail?.let {
            // Detached copy, so the object stays usable after realm.close below.
            data = realm.copyFromRealm(it)
        }
        realm.close()
        output?.gotOfflineData(data, online)
    }

    override fun getOnlineDetail(uuid: String) {
        var guardLoc : PanicAlertLocation? = null
        RequestClient().emergencyService
            .getTrackingCollection(uuid, "guard")
            .flatMap {
                // Remember the guard's latest location, then load the panic detail itself
                guardLoc = it.embedded?.locations?.firstOrNull()
                // guardLoc is assigned before this second request starts, so it is ready when the
                // subscriber runs.
                return@flatMap RequestClient().emergencyService.getPanicDetail(uuid)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.single())
            .subscribe({ panic ->
                val realm = Realm.getDefaultInstance()
                // Runs on the main thread after observeOn, so the insert happens there too.
                realm.executeTransaction {
                    it.insertOrUpdate(panic)
                }
                realm.close()
                output?.gotOnlineData(panic, guardLoc)
            }, { err ->
                err.printStackTrace()
                // A failure in either request ends the chain here, so a failed guard lookup also
                // means no panic detail is loaded.
                val error = Support.handleErrors(err)
                output?.failed(error.title, error.message)
            })
    }
}
