/*
 * Retrofit API that lists notifications page by page and patches a single notification.
 */
package id.my.xtend.complaint.requests.notifications

import id.my.xtend.complaint.entities.Notifications

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.Path
import retrofit2.http.Query

interface NotificationsService {

    /**
     * A null page leaves the page query out, so the server's default page is returned.
     */
    @GET("api/v1/notification")
    fun getNotifications(@Query("page") page: Int?): Observable<NotificationsResult>

    /**
     * Sends the given body, for example an unread flag, to the notification named by uuid, and
     * decodes the updated notification.
     */
    @PATCH("api/v1/notification/{uuid}")
    fun setAsRead(@Path("uuid") uuid: String, @Body body: RequestBody): Observable<Notifications>
}
