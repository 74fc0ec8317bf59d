/*
 * Retrofit endpoints for facility bookings: paged listing, lookup and deletion by uuid, a
 * status-log query, a booked-time query and a check-in POST. Each call returns an RxJava
 * Observable, and the request runs when the Observable is subscribed.
 */
package id.my.xtend.complaint.requests.booking

import id.my.xtend.complaint.entities.FacilityBooking

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

interface BookingService {
    @GET("api/v1/facility-booking")
    fun getAllFacilityBooking(@Query("page") page: Int?): Observable<BookingResponse>

    @GET("api/v1/facility-booking/{urlPath}")
    fun getFacilityBookingByUuid(@Path("urlPath") queryName: String): Observable<FacilityBooking>

    /**
     * Response<Void?> exposes the status code without parsing a body.
     */
    @DELETE("api/v1/facility-booking/{uuid}")
    fun deleteRowFacilityBooking(@Path("uuid") queryName: String): Observable<Response<Void?>>

    @GET("api/v1/facility-booking-status-log")
    fun getBookingStatusLog(@Query("facility_booking_uuid") queryName: String): Observable<BookingLogResponse>

    /**
     * Kotlin callers that leave out sort send ascending=1.
     */
    @GET("api/v1/facility-booking-date")
    fun getBookingTime(@Query("facility_uuid") uuid: String, @Query("start_time") date: String, @Query("ascending") sort: Int = 1): Observable<BookingTimeResponse>

    /**
     * The caller supplies the full URL, so this POST is not tied to a fixed path.
     */
    @POST
    fun checkInFacility(@Url yourUrl: String, @Body body: RequestBody): Observable<Response<Void?>>
}
