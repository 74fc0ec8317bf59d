/*
 * Retrofit API that fetches one page of facilities; the available=1 filter in the path is sent
 * with every page.
 */
package id.my.xtend.complaint.requests.facilities

import io.reactivex.Observable

import retrofit2.http.GET
import retrofit2.http.Query

interface FacilitiesService {

    @GET("api/v1/facility?available=1")
    fun getFacilities(@Query("page") page: Int): Observable<FacilitiesResult>

}
