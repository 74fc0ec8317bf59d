/*
 * Supplies data for the facility detail screen: it reads a cached facility and user record from
 * Realm, fetches the facility and its booked times from the network, and posts new bookings. Every
 * result goes to the output listener, and unregister clears that listener so later callbacks are
 * dropped.
 */
package id.my.xtend.complaint.activities.bookingFacility.facilityDetail

import android.annotation.SuppressLint

import id.my.xtend.complaint.entities.ListFacilities
import id.my.xtend.complaint.entities.Me
import id.my.xtend.complaint.libraries.Support
import id.my.xtend.complaint.requests.RequestClient
import id.my.xtend.complaint.requests.newBooking.NewBookingBody

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.realm.Realm

import okhttp3.RequestBody

class FacilityDetailInteractor(var output: FacilityDetailContracts.InteractorOutput?) : FacilityDetailContracts.Interactor {
    override fun unregister() {
        output = null
    }

    override fun getLocalData(uuid: String?, online: Boolean) {
        // Detached copies are taken before the Realm is closed, because managed objects can't be
        // read once their instance closes; missing records stay null.
        val r = Realm.getDefaultInstance()
        val mItem = r.where(ListFacilities::class.java).equalTo("uuid", uuid).findFirst()?.let { r.copyFromRealm(it) }
        val mMe = r.where(Me::class.java).findFirst()?.let { r.copyFromRealm(it) }
        r.close()
        output?.onLocalData(mItem, mMe, online)
    }

    @SuppressLint("CheckResult")
    override fun onFetchDetail(uuid: String?, current: String) {
        // These holders are filled by the chain below; uuid must be non-null, since the !! throws
        // before the request is subscribed.
        var mItem:ListFacilities? = null
        // Stays empty when the response carries no facilityBooking, so success always receives a
        // non-null map.
        var bookedIndex:HashMap<String,List<Int>> = hashMapOf()
        // Load the facility first, then its booked times for the given date
        RequestClient().facilityByUuidService.getFacility(uuid!!).flatMap {
            // The facility is kept aside because the chain goes on to emit the booking-time
            // response instead.
            mItem = it
            RequestClient().bookingService.getBookingTime(uuid,current)
        }.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.single()).subscribe({
            if (it.facilityBooking != null) {
                bookedIndex = it.facilityBooking!!
            }
        },{
            it.printStackTrace()
            // An error from either request ends the chain and is turned into a title and message
            // for the output.
            val error = Support.handleErrors(it)
            output?.failed(error.title, error.message)
        }, {
            output?.success(mItem, bookedIndex)
        })
    }

    @SuppressLint("CheckResult")
    override fun submitData(uuid: String?, startTime: String?, endTime: String?, notes: String?, person: String?) {
        val sBody = NewBookingBody().getBody(uuid, startTime, endTime, notes, person)
        // The booking body is sent as a UTF-8 JSON string.
        val bodyRequest = RequestBody.create(okhttp3.MediaType.parse("application/json; charset=utf-8"), sBody.toString())
        // The empty next-callback ignores the response body; only completion signals success.
        RequestClient().newBookingService.postNewBooking(bodyRequest).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.single()).subscribe({
        },{
            it.printStackTrace()
            val error = Support.handleErrors(it)
            output?.failed(error.title, error.message)
        }, {
            output?.successSubmit()
        })
    }
}
