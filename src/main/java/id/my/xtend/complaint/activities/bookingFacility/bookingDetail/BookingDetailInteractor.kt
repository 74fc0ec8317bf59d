/*
 * Loads a facility booking and its status logs from the local Realm store, and refreshes both from
 * the booking service. Server results are written back into Realm before they reach the output.
 * Every result and error goes through the nullable output, and unregister clears it, so responses
 * that arrive afterwards are dropped without notice. Offline reads copy the objects out of Realm
 * so they remain usable after the instance is closed.
 */
package id.my.xtend.complaint.activities.bookingFacility.bookingDetail

import id.my.xtend.complaint.entities.BookingStatusLog
import id.my.xtend.complaint.entities.FacilityBooking
import id.my.xtend.complaint.libraries.Support
import id.my.xtend.complaint.requests.RequestClient

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.realm.Realm
import io.realm.Sort

class BookingDetailInteractor(var output: BookingDetailContracts.InteractorOutput?):BookingDetailContracts.Interactor {
    override fun unregister() {
        output = null
    }
    /**
     * Runs synchronously on the caller's thread. The online flag is only passed through, so the
     * presenter can decide whether to follow up with a network fetch.
     */
    override fun fetchOffline(uuid: String?, online: Boolean) {
        val realm = Realm.getDefaultInstance()
        val od = realm.where(FacilityBooking::class.java)
                .equalTo("uuid", uuid)
                .findFirst()
        // Logs are matched where facilityBooking equals the booking uuid and are sorted newest
        // first.
        var logs = realm.where(BookingStatusLog::class.java)
                .equalTo("facilityBooking", uuid).sort("createdAt", Sort.DESCENDING)
                .findAll()
        // copyFromRealm detaches the objects, which is needed because the realm.close() that
        // follows would invalidate managed ones.
        output?.gotOffineData(if(od != null) realm.copyFromRealm(od) else null, if(logs != null) realm.copyFromRealm(logs) else null, online)
        realm.close()
    }
    override fun fetchOnline(uuid: String?) {
        // uuid!! throws a NullPointerException immediately when no uuid is given, before any
        // request is made.
        RequestClient().bookingService.getFacilityBookingByUuid(uuid!!)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.single())
                .subscribe({ od ->
                    val realm = Realm.getDefaultInstance()
                    // insertOrUpdate overwrites a stored row with the same primary key, so a
                    // repeated fetch replaces the cached booking.
                    realm.executeTransaction { realm.insertOrUpdate(od) }
                    realm.close()
                    output?.success(od)
                }, { t ->
                    t.printStackTrace()
                    var errBundle = Support.handleErrors(t)
                    output?.failed(errBundle.title, errBundle.message)
                })
    }
    override fun fetchStatusOnline(uuid: String) {
        RequestClient().bookingService.getBookingStatusLog(uuid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.single())
                .subscribe({ response ->
                    val logArr = response.embedded?.bookingLog
                    // A response without an embedded log array is ignored: nothing is stored and
                    // the output is not called.
                    if(logArr != null){
                        val realm = Realm.getDefaultInstance()
                        realm.executeTransaction { realm -> realm.insertOrUpdate(logArr) }
                        realm.close()
                        output?.statusFetched(logArr)
                    }
                }, { t ->
                    t.printStackTrace()
                    var errBundle = Support.handleErrors(t)
                    output?.failed(errBundle.title, errBundle.message)
                })
    }
}
