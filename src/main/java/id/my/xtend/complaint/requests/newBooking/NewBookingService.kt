/*
 * Retrofit API that posts a booking body and decodes the created booking from the reply.
 */
package id.my.xtend.complaint.requests.newBooking

import id.my.xtend.complaint.entities.Booking

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.POST

interface NewBookingService {

    @POST("api/v1/facility-booking")
    fun postNewBooking(@Body oauth: RequestBody): Observable<Booking>
}
