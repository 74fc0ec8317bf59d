/*
 * Posts a booking cancellation as JSON and reports the outcome to the output. The request runs on
 * the single-thread scheduler and its answer is delivered on the main thread. Output is null after
 * unregister, so answers that arrive later are dropped.
 */
package id.my.xtend.complaint.activities.bookingFacility.cancelBooking

import com.google.gson.Gson

import id.my.xtend.complaint.libraries.Support
import id.my.xtend.complaint.requests.ErrorBodyResponse
import id.my.xtend.complaint.requests.RequestClient
import id.my.xtend.complaint.requests.cancelBooking.CancelBookingBody

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import okhttp3.MediaType
import okhttp3.RequestBody

class CancelBookingInteractor(var output: CancelBookingContracts.InteractorOutput?) : CancelBookingContracts.Interactor {

    override fun unregister() {
        output = null
    }

    override fun postCancel(uuid: String, note: String) {
        // The result of getBody is turned into a string and sent as a UTF-8 JSON request body.
        val body = CancelBookingBody().getBody(uuid, note).toString()
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body)
        // HTTP errors arrive as an unsuccessful Response; only transport failures reach onError.
        RequestClient().cancelBookingService.postCancel(requestBody)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.single())
            .subscribe({ response ->
                if (response.isSuccessful) {
                    output?.cancelled(uuid)
                } else {
                    // Reads the server's detail text from the error body; a missing body, non-JSON
                    // text or a parse exception leaves it null, while the title still comes from
                    // the status code.
                    val detail = try {
                        response.errorBody()?.string()?.let { Gson().fromJson(it, ErrorBodyResponse::class.java)?.detail }
                    } catch (e: Exception) {
                        null
                    }
                    output?.failed(Support.getErrorCodes(response.code()), detail)
                }
            }, { throwable ->
                throwable.printStackTrace()
                // Transport failures are mapped to a title and message by the same Support helper
                // that other screens use.
                val error = Support.handleErrors(throwable)
                output?.failed(error.title, error.message)
            })
    }
}
