/*
 * Retrofit queries for customer sites filtered by state and search text. Null query values are
 * left out of the URL.
 */
package id.my.xtend.complaint.requests.stateSite

import io.reactivex.Observable

import retrofit2.http.GET
import retrofit2.http.Query

interface StateSiteService{
    @GET("api/v1/customer")
    fun getSite(@Query("page") page: Int?, @Query("state") stateCode: String?, @Query("search") searchQuery: String?) : Observable<SiteResponseCollection>

    /**
     * This sends the same filters without a page parameter, so the server picks the page.
     */
    @GET("api/v1/customer")
    fun getSiteWithQuery(@Query("state") stateCode: String?, @Query("search") searchQuery: String?) : Observable<SiteResponseCollection>
}
