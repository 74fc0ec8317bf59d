/*
 * Retrofit calls for tenants: create and update send a prebuilt request body, listing returns
 * AccountListResponse, and update and delete pick one tenant by the uuid path segment.
 */
package id.my.xtend.complaint.requests.account

import id.my.xtend.complaint.entities.Account

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path

interface AccountService {

    @POST("api/v1/tenant")
    fun addNewAccount(@Body body: RequestBody): Observable<Account>

    @GET("api/v1/tenant")
    fun getAccounts(): Observable<AccountListResponse>

    @PATCH("api/v1/tenant/{uuid}")
    fun updateAccount(@Path("uuid") uuid: String, @Body body: RequestBody): Observable<Account>

    /**
     * Delete yields the raw Response with no parsed body, so success is read from its status.
     */
    @DELETE("api/v1/tenant/{uuid}")
    fun deleteAccount(@Path("uuid") uuid: String): Observable<Response<Void>>
}
