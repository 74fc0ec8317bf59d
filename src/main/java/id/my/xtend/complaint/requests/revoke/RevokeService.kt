/*
 * Retrofit call that posts a body to oauth/revoke; the Observable sends it only when subscribed.
 */
package id.my.xtend.complaint.requests.revoke

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.POST

interface RevokeService {
    @POST("oauth/revoke")
    fun postRevoke(@Body body: RequestBody): Observable<RevokeResult>
}
