/*
 * Retrofit API that posts a password reset request; the Void response carries only the HTTP status
 * and headers.
 */
package id.my.xtend.complaint.requests.forgotPassword

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface ForgotPasswordService {

    @POST("api/v1/resetpassword/email")
    fun sendForgotPassword(@Body oauth: RequestBody): Observable<Response<Void>>
}
