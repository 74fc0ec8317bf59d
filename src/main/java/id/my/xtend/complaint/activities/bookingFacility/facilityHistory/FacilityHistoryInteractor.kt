/*
 * Loads facility bookings from a Realm cache or from a paged remote service, deletes them
 * remotely, and reports every result through output. fetchLocalList reads synchronously on the
 * calling thread. fetchBookingList and deleteBooking run their requests on a single background
 * scheduler and handle results on the main thread, where they update the Realm cache before
 * calling output. unregister nulls output, so results that arrive later are dropped.
 */
package id.my.xtend.complaint.activities.bookingFacility.facilityHistory

import id.my.xtend.complaint.entities.FacilityBooking
import id.my.xtend.complaint.libraries.Support
import id.my.xtend.complaint.requests.RequestClient

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.realm.Realm
import io.realm.Sort

class FacilityHistoryInteractor(var output: FacilityHistoryContracts.InteractorOutput?) : FacilityHistoryContracts.Interactor {

    override fun fetchLocalList() {
        val realm = Realm.getDefaultInstance()
        // Newest bookings come first; copyFromRealm detaches the objects so they stay usable after
        // realm.close below.
        realm.where(FacilityBooking::class.java).sort("createdAt",Sort.DESCENDING).findAll()?.let {
            val list = realm.copyFromRealm(it)
            // Cached data is reported as page 1 with no next page, so the view replaces its list
            // and paging stays off.
            output?.onBookingFetched(list, 1, false)
        }
        realm.close()
    }

    override fun fetchBookingList(page: Int) {

        RequestClient().bookingService.getAllFacilityBooking(page)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.single())
                .unsubscribeOn(Schedulers.single())
                .subscribe({ response ->
                    val list: MutableList<FacilityBooking> = mutableListOf()

                    // If the response has no embedded bookings, the cache is left untouched and
                    // output still receives an empty list.
                    response?.embedded?.booking?.let { booking ->

                        // The first page replaces the locally cached bookings
                        if (page == 1) {
                            val realm = Realm.getDefaultInstance()
                            realm.executeTransaction { transaction ->
                                transaction.delete(FacilityBooking::class.java)
                            }
                            realm.close()
                        }

                        list.addAll(booking)

                        val realm = Realm.getDefaultInstance()
                        // Later pages are merged into the cache instead of replacing it.
                        realm.executeTransaction { it.insertOrUpdate(booking) }
                        realm.close()
                    }
                    // For example, page 2 of a pageCount of 3 gives true and page 3 of 3 gives
                    // false; a missing value counts as 0, so 0 < 0 gives false.
                    output?.onBookingFetched(list, page, (response.page ?: 0) < (response.pageCount ?: 0))


                }, { e ->
                    e.printStackTrace()
                    // The error is turned into a title and message, which the presenter shows as a
                    // dialog.
                    Support.handleErrors(e).let {
                        output?.failed(it.title, it.message)
                    }
                })
    }

    override fun deleteBooking(booking: FacilityBooking) {
        // booking.uuid must be non-null, or the !! throws before any request is made.
        RequestClient().bookingService.deleteRowFacilityBooking(booking.uuid!!)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.single())
                .unsubscribeOn(Schedulers.single())
                .subscribe({
                    // The view drops the item and the cached Realm row is deleted as well.
                    val realm = Realm.getDefaultInstance()
                    realm.executeTransaction {
                        // Removes every cached row with this uuid. Output is only notified after
                        // that, so the view and the cache stay in step.
                        it.where(FacilityBooking::class.java).equalTo("uuid", booking.uuid).findAll().deleteAllFromRealm()
                    }
                    realm.close()
                    output?.onBookingDeleted(booking)
                }, { e ->
                    e.printStackTrace()
                    Support.handleErrors(e).let { output?.failed(it.title, it.message) }
                })

    }

    override fun unregister() {
        output = null
    }
}
