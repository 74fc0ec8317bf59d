/*
 * Retrofit interface for service order endpoints; each call returns an RxJava Observable that
 * sends its request when it is subscribed. Three GET methods share the service-order-item path and
 * differ only in the extra query they add: none, is_extra, or page. Request bodies are raw
 * RequestBody values, so callers must encode the JSON themselves, for example from a JSONObject's
 * string.
 */
package id.my.xtend.complaint.requests.serviceOrder

import id.my.xtend.complaint.entities.ServiceOrder
import id.my.xtend.complaint.entities.ServiceOrderItem

import io.reactivex.Observable

import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface ServiceOrderService{
    @GET("/api/v1/service-order-item")
    fun getOrderItems(@Query("service_order_uuid") orderId: String?) : Observable<ServiceOrderResponseCollection>
    @GET("/api/v1/service-order-status")
    fun getOrderStatus() : Observable<ServiceOrderStatusResponseCollection>
    /**
     * Response<Void> gives only the status and headers, and any response body is dropped.
     */
    @POST("/api/v1/cancel-job")
    fun postCancel(@Body orderUuid: RequestBody?):  Observable<Response<Void>>
    @GET("/api/v1/service-order/{orderId}")
    fun getOrder(@Path("orderId") orderId: String?) : Observable<ServiceOrder>
    /**
     * isExtra goes out as a number, for example 1 gives is_extra=1.
     */
    @GET("/api/v1/service-order-item")
    fun getOrderExtraItems(@Query("service_order_uuid") orderId: String?, @Query("is_extra") isExtra: Int) : Observable<ServiceOrderResponseCollection>
    @PATCH("/api/v1/service-order/{orderId}")
    fun updateServiceOrder(@Path("orderId") orderId: String?, @Body order: RequestBody) : Observable<ResponseBody>
    @POST("/api/v1/service-order-item")
    fun postOrder(@Body order: RequestBody) : Observable<ServiceOrderItem>
    @GET("/api/v1/service-order-review")
    fun getRating(@Query("service_order_uuid") orderId: String?) : Observable<ServiceOrderReviewResponseCollection>
    @POST("/api/v1/service-order-review")
    fun postReview(@Body review: RequestBody) : Observable<ResponseBody>
    /**
     * Retrofit leaves a query parameter with a null value out of the URL, so a null page requests
     * without paging.
     */
    @GET("/api/v1/service-order-item")
    fun getOrderItem(@Query("page") page: Int?, @Query("service_order_uuid") orderId: String?) : Observable<ServiceOrderResponseCollection>

}
