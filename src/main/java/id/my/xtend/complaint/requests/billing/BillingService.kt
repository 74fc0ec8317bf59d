/*
 * Retrofit endpoints for billing: one fetches a paged list and the other fetches a single billing
 * record by uuid.
 */
package id.my.xtend.complaint.requests.billing

import id.my.xtend.complaint.entities.Billing

import io.reactivex.Observable

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface BillingService {
    @GET("api/v1/billing")
    fun getBillings(@Query("page") page: Int?): Observable<BillingResponseCollection>

    @GET("api/v1/billing/{uuid}")
    fun getBillingDetail(@Path("uuid") uuid: String): Observable<Billing>
}
