/*
 * Declares a Retrofit GET for registered payment methods; a null page is left out of the query and
 * active defaults to 1.
 */
package id.my.xtend.complaint.requests.paymentMethod

import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

interface PaymentMethodService {
 @GET("api/v1/registered-payment-method")
    fun getMethods(@Query("page") page:Int?, @Query("active") active:Int = 1): Observable<PaymentMethodResponseCollection>
}
