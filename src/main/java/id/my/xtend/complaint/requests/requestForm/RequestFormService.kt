/*
 * Declares the Retrofit endpoints for requests, their categories, status logs, replies and
 * attachments, each returning an RxJava Observable. GET listings decode into the paged wrappers,
 * whose _embedded holders carry the lists. POSTs are multipart forms: named text parts are
 * RequestBody values and files are MultipartBody.Part values. Three reply methods share one
 * endpoint and differ only in whether they send the comment, the photo or both.
 */
package id.my.xtend.complaint.requests.requestForm

import id.my.xtend.complaint.entities.Form
import id.my.xtend.complaint.entities.RequestResponse
import io.reactivex.Observable
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

interface RequestFormService {

    /**
     * The path value is URL-encoded, so a slash in it is escaped rather than adding a path
     * segment.
     */
    @GET("api/v1/request/{urlPath}")
    fun getFormByUuid(@Path("urlPath") path: String): Observable<Form>

    /**
     * A null page or requestedBy is left out of the query.
     */
    @GET("api/v1/request")
    fun getForms(@Query("page") page: Int?, @Query("requestedBy") requestedBy: String?): Observable<RequestFormResponseCollection>

    @Multipart
    @POST("api/v1/request")
    fun postForm(@Part("title") title: RequestBody, @Part("note") note: RequestBody, @Part("requestCategory") category: RequestBody, @Part("customer") customer: RequestBody): Observable<Form>

    /**
     * ascending is sent as an integer flag, not a boolean.
     */
    @GET("api/v1/request-category")
    fun getFormCategories(@Query("order") order: String, @Query("ascending") ascending: Int): Observable<RequestFormCategoryResponse>


    @GET("api/v1/request-status-log")
    fun getRequestFormStatusLog(@Query("request_uuid") uuid: String): Observable<RequestFormLogResponse>

    /**
     * Because ascending has a default and uuid comes after it, callers who keep the default must
     * pass uuid as a named argument.
     */
    @GET("api/v1/request-response")
    fun getRequestFormReplies(@Query("ascending") ascending: Int = 1, @Query("request_uuid") uuid: String): Observable<RequestFormReplyCollection>

    /**
     * Unnamed file parts take their form name and filename from the MultipartBody.Part itself.
     */
    @Multipart
    @POST("api/v1/request-response")
    fun postRequestReplies(@Part("comment") comment: RequestBody, @Part photo: MultipartBody.Part, @Part("request") request: RequestBody): Observable<RequestResponse>

    @Multipart
    @POST("api/v1/request-response")
    fun postRequestRepliesTextOnly(@Part("comment") comment: RequestBody, @Part("request") request: RequestBody): Observable<RequestResponse>

    @Multipart
    @POST("api/v1/request-response")
    fun postRequestRepliesImageOnly(@Part photo: MultipartBody.Part, @Part("request") request: RequestBody): Observable<RequestResponse>

    @GET("api/v1/request-attachment")
    fun getRequestAttachment(@Query("request_uuid") uuid: String): Observable<RequestFormAttachmentResponse>

    @Multipart
    @POST("api/v1/request-attachment")
    fun postRequestAttachment(@Part("request") complain: RequestBody, @Part("type") type: RequestBody, @Part("note") note: RequestBody, @Part file: MultipartBody.Part): Observable<ResponseBody>
}
