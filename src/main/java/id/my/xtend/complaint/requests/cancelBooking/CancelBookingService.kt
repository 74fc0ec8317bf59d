/*
 * Retrofit endpoint that posts a cancellation body, with a raw Response that carries only the
 * status and no parsed payload.
 */
package id.my.xtend.complaint.requests.cancelBooking

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface CancelBookingService {
    @POST("api/v1/facility-booking-cancel")
    fun postCancel(@Body cancelInfo: RequestBody): Observable<Response<Void?>>
}
