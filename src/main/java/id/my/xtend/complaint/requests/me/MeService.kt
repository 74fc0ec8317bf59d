/*
 * Retrofit API for the signed-in profile: read it, patch it, fetch and renew its QR code, and
 * change the password.
 */
package id.my.xtend.complaint.requests.me

import id.my.xtend.complaint.entities.Me

import io.reactivex.Observable

import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Url

interface MeService {

    @GET("api/me")
    fun getDetailMe(): Observable<Me>

    /**
     * Patches the tenant named by uuid and decodes the updated profile from the reply.
     */
    @PATCH("api/v1/tenant/{uuid}")
    fun updateMe(@Path("uuid") uuid: String, @Body body: RequestBody): Observable<Me>

    @GET
    fun downloadQr(@Url url: String): Observable<ResponseBody>

    /**
     * The reply's qrCode field carries the new code.
     */
    @POST("api/v1/renew-qr-code")
    fun renewQr(): Observable<RenewResponse>

    @POST("api/v1/change-password")
    fun changePassword(@Body body: RequestBody): Observable<Response<Void>>
}
