/*
 * Retrofit API that loads one facility by the value placed in its path and decodes the reply into
 * the facility entity.
 */
package id.my.xtend.complaint.requests.facilityByUuid

import id.my.xtend.complaint.entities.ListFacilities

import io.reactivex.Observable

import retrofit2.http.GET
import retrofit2.http.Path

interface FacilityByUuidService {

    @GET("api/v1/facility/{urlPath}")
    fun getFacility(@Path("urlPath") path: String): Observable<ListFacilities>
}
