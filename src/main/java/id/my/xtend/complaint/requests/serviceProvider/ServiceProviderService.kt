/*
 * Retrofit interface for paged service provider queries, each returning an RxJava Observable of a
 * response collection. Int flags go out as numbers, for example isBlocked 0 gives is_blocked=0.
 */
package id.my.xtend.complaint.requests.serviceProvider

import io.reactivex.Observable

import retrofit2.http.GET
import retrofit2.http.Query

interface ServiceProviderService{
    @GET("/api/v1/service-provider-item")
    fun getServiceProviderItemCollection(
            @Query("service_provider_uuid") serviceUuid: String?,
            @Query("page") page: Int
    ) : Observable<ServiceProviderResponseCollection>
    /**
     * With no leading slash, this path resolves against the base URL's path, while the path above
     * resolves from the host root.
     */
    @GET("api/v1/service-provider")
    fun getServiceProviderCollection(
            @Query("service_uuid") serviceUuid: String?,
            @Query("is_available") isAvailable: Int,
            @Query("is_blocked") isBlocked: Int,
            @Query("order") order: String?,
            @Query("ascending") ascending: Int,
            @Query("page") page: Int
    ) : Observable<ServiceProviderListResponseCollection>
}
