/*
 * Retrofit endpoint that posts a request body to oauth and parses an Auth, offered either as a
 * Call or as an RxJava Observable.
 */
package id.my.xtend.complaint.requests.OAuth

import id.my.xtend.complaint.entities.Auth

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface OAuthService {

    @POST("oauth")
    fun postCallOauth(@Body oauth: RequestBody): Call<Auth>

    @POST("oauth")
    fun postOauth(@Body oauth: RequestBody): Observable<Auth>
}
