/*
 * Declares a Retrofit POST that sends a prebuilt body and emits the raw Response, with no decoded
 * payload.
 */
package id.my.xtend.complaint.requests.productService

import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface ProductService {
    @POST("api/v1/product-interested")
    fun postNewProductRequest(@Body body: RequestBody): Observable<Response<Void>>
}
