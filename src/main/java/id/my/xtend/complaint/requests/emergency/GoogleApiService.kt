/*
 * Retrofit call to the Directions endpoint, resolved against the client's base URL; the API key
 * travels as a query parameter.
 */
package id.my.xtend.complaint.requests.emergency

import io.reactivex.Observable

import retrofit2.http.GET
import retrofit2.http.Query

interface GoogleApiService {
    /**
     * origin and destination are "lat,lng" texts.
     */
    @GET("directions/json")
    fun getDirections(@Query("origin") origin: String,
                      @Query("destination") destination: String,
                      @Query("key") key: String): Observable<ResponseGoogleDirection>
}
