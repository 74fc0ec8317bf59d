/*
 * Retrofit endpoints for panic alerts: raise one as JSON or as a multipart form, resolve it, fetch
 * its details, and post or read its tracked positions. Each call returns an RxJava Observable that
 * sends the request only once it is subscribed.
 */
package id.my.xtend.complaint.requests.emergency

import id.my.xtend.complaint.entities.Emergency
import id.my.xtend.complaint.entities.PanicAlertLocation

import io.reactivex.Observable

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

interface EmergencyService {

    /**
     * Takes a RequestBody, so a JSONObject must be wrapped with a media type before it is passed.
     */
    @POST("api/v1/panic-alert")
    fun sendPanicAlert(@Body body: RequestBody): Observable<Emergency>

    /**
     * The same alert sent as a form, with the photo part left out when there is none.
     */
    @Multipart
    @POST("api/v1/panic-alert")
    fun postAlert(@Part("latitude") latitude: RequestBody,
                  @Part("longitude") longitude: RequestBody,
                  @Part("altitude") altitude: RequestBody,
                  @Part photo: MultipartBody.Part?): Observable<Emergency>

    @POST("api/v1/panic-alert-resolve")
    fun postResolve(@Body body: RequestBody): Observable<Emergency>

    /**
     * The uuid is placed into the path and URL-encoded by Retrofit.
     */
    @GET("api/v1/panic-alert/{uuid}")
    fun getPanicDetail(@Path("uuid") uuid: String): Observable<Emergency>

    /**
     * A null uuid leaves the panic_alert_uuid parameter out of the URL entirely.
     */
    @GET("api/v1/panic-alert-tracking")
    fun getTrackingCollection(@Query("panic_alert_uuid") uuid: String?,
                              @Query("role") role: String): Observable<AlertLocationResult>

    /**
     * Answers with the single saved position, not a page.
     */
    @POST("api/v1/panic-alert-tracking")
    fun sendPanicTracker(@Body body: RequestBody): Observable<PanicAlertLocation>
}
