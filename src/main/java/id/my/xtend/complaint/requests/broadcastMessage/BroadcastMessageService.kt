/*
 * Retrofit endpoints that list broadcast messages page by page and fetch one message by its path
 * value.
 */
package id.my.xtend.complaint.requests.broadcastMessage

import id.my.xtend.complaint.entities.BroadcastMessage

import io.reactivex.Observable

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface BroadcastMessageService {
    @GET("api/v1/broadcast-message")
    fun getBroadcastList(@Query("page") page: Int?, @Query( "published") position: Int = 1): Observable<BroadcastResponse>

    @GET("api/v1/broadcast-message/{urlPath}")
    fun getBroadcastByUuid(@Path("urlPath") queryName: String): Observable<BroadcastMessage>
}
