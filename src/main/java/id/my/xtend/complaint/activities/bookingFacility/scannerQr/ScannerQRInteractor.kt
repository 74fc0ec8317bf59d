/*
 * Sends a booking's scanned QR code to the server and keeps the locally stored booking status in
 * step with the result. checkIn reads the booking from Realm to choose between the check-in and
 * check-out endpoints. It then posts a JSON body with the booking uuid and code, and on a
 * successful response flips the stored status before reporting it through checkedIn. An error
 * response or a thrown error is turned into a title and message for failed.
 */
package id.my.xtend.complaint.activities.bookingFacility.scannerQr

import com.google.gson.Gson

import id.my.xtend.complaint.entities.FacilityBooking
import id.my.xtend.complaint.libraries.Support
import id.my.xtend.complaint.requests.ErrorBodyResponse
import id.my.xtend.complaint.requests.RequestClient

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import io.realm.Realm

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONObject

import retrofit2.Response

import java.util.Locale

class ScannerQRInteractor(var output: ScannerQRContracts.InteractorOutput?) :
    ScannerQRContracts.Interactor {

    override fun unregister() {
        output = null
    }

    override fun checkIn(bookingUuid: String, qrCode: String) {
        val json = JSONObject()
        try {
            json.put("uuid", bookingUuid)
                .put("qrCode", qrCode)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // A booking that is already checked in gets checked out instead
        var url = "api/v1/facility-booking-check-in"
        val booking = getRowBooking(bookingUuid)
        // The comparison ignores case, so a stored "Check In" or "CHECK IN" both pick the
        // check-out endpoint; a missing booking or a null status keeps the check-in one.
        if (booking?.bookingStatus?.lowercase(Locale.getDefault()) == "check in") {
            url = "api/v1/facility-booking-check-out"
        }

        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString())
        val requestClient = RequestClient().bookingService
        val observer = requestClient.checkInFacility(url, requestBody)

        // The request runs on a single background thread, and its result is delivered on the main
        // thread where the output callbacks can touch the UI.
        val scheduler = Schedulers.single()
        observer
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(scheduler)
            .unsubscribeOn(scheduler)
            .subscribe(Consumer<Response<Void?>> { response ->
                run {
                    if (response.isSuccessful) {
                        updateCheckIn(bookingUuid)
                        // The row is read again after updateCheckIn so the reported status is the
                        // one just saved. For example, a stored "Check In" goes to the check-out
                        // endpoint and is reported as "Check Out".
                        output?.checkedIn(bookingUuid, getRowBooking(bookingUuid)?.bookingStatus)
                    } else {
                        val errorBody = response.errorBody()
                        var message: String? = null
                        if (errorBody != null) {
                            // The error body's detail field becomes the message; when there is no
                            // body, the message stays null and only the "Error" title is set.
                            val bodyResponse: ErrorBodyResponse? = Gson().fromJson(errorBody.string(), ErrorBodyResponse::class.java)
                            message = bodyResponse?.detail
                        }

                        output?.failed("Error", message)
                    }
                }
            }, Consumer<Throwable> { throwable ->
                run {
                    throwable.printStackTrace()
                    // Network and other thrown errors are mapped by Support.handleErrors into the
                    // same title and message pair used for error responses.
                    val info = Support.handleErrors(throwable)
                    output?.failed(info.title, info.message)
                }
            })
    }

    private fun getRowBooking(bookingUuid: String): FacilityBooking? {
        var facility: FacilityBooking? = null
        val realm = Realm.getDefaultInstance()
        val booking = realm.where(FacilityBooking::class.java).equalTo("uuid", bookingUuid).findFirst()
        if (booking != null) {
            // Copied out of Realm so the returned object stays readable after the close below; the
            // method returns null when no row matches the uuid.
            facility = realm.copyFromRealm(booking)
        }
        realm.close()

        return facility
    }

    private fun updateCheckIn(bookingUuid: String) {
        val realm = Realm.getDefaultInstance()
        val booking = realm.where(FacilityBooking::class.java).equalTo("uuid", bookingUuid).findFirst()
        if (booking != null) {
            // Toggles the stored status. A value equal to "check in" ignoring case becomes "Check
            // Out", and every other value becomes "Check In", which matches the endpoint that
            // checkIn chose from the same field.
            val status = if (booking.bookingStatus?.lowercase(Locale.getDefault())?.equals("check in")!!) {
                "Check Out"
            } else "Check In"
            // The managed object is changed inside a transaction because Realm only allows writes
            // within one; when no row matches, nothing is written.
            realm.executeTransaction(object : Realm.Transaction {
                override fun execute(realm: Realm) {
                    booking.bookingStatus = status
                    realm.insertOrUpdate(booking)
                }

            })
        }
        realm.close()
    }
}
