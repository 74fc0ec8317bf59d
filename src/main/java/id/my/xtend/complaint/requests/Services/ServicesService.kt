/*
 * Retrofit call that fetches one page of services; ascending defaults to 1, and a null page leaves
 * out that query parameter.
 */
package id.my.xtend.complaint.requests.Services

import io.reactivex.Observable

import retrofit2.http.GET
import retrofit2.http.Query

interface ServicesService {
    @GET("api/v1/services")
    fun getServicesCollection(
            @Query("page") page: Int?,
            @Query("ascending") sort: Int? = 1): Observable<ServicesResponseCollection>
}
