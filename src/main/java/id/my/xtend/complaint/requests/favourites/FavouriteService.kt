/*
 * Retrofit API that lists visitor favourites page by page and deletes one favourite by uuid.
 */
package id.my.xtend.complaint.requests.favourites

import io.reactivex.Observable

import retrofit2.Response
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface FavouriteService {

    /**
     * Callers passing only page get results ordered by visitorName ascending; a null page leaves
     * the page query out.
     */
    @GET("api/v1/visitor-favourite")
    fun getAllFavouriteList(@Query("page") page: Int?, @Query("order") order: String = "visitorName", @Query("ascending") ascending: Int = 1): Observable<FavouritesResult>

    /**
     * The Void response exposes only the status and headers, which is enough to check success.
     */
    @DELETE("api/v1/visitor-favourite/{uuid}")
    fun deleteFav(@Path("uuid") uuid: String): Observable<Response<Void>>
}
