/*
 * Retrofit endpoint that fetches ads, filtered by status 1 in the query string.
 */
package id.my.xtend.complaint.requests.ads

import io.reactivex.Observable

import retrofit2.http.GET

interface AdsService {
    @GET("api/v1/ads?status=1")
    fun getAds(): Observable<AdsResult>
}
