/*
 * Declares the complaint HTTP API for Retrofit: each GET returns an RxJava Observable of a
 * Gson-mapped page or entity, and each POST sends multipart form data whose parts the caller
 * builds. Relative paths resolve against the Retrofit base URL, while the status path, which
 * starts with a slash, resolves from the host root. Three complain-response variants let the
 * caller pick the one that matches whether a comment, a photo or both are present.
 */
package id.my.xtend.complaint.requests.complain

import id.my.xtend.complaint.entities.Complain
import id.my.xtend.complaint.entities.ComplainReply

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
import retrofit2.http.Url

interface ComplainService {

    @GET("api/v1/complain")
    fun getComplains(@Query("page") page: Int?,
                     @Query("complain_status_uuid") statusUuids: String? = null): Observable<ComplainResponseCollection>


    /**
     * Same endpoint as getComplains with an extra userProfile filter; each null argument is
     * omitted from the query string.
     */
    @GET("api/v1/complain")
    fun getUserComplains(@Query("page") page: Int?,
                     @Query("complain_status_uuid") statusUuids: String? = null,
                     @Query("userProfile") userProfile: String? = null): Observable<ComplainResponseCollection>

    @GET("api/v1/complain-status-log")
    fun getComplainStatusLog(@Query("complain_uuid") uuid: String?): Observable<ComplainLogResponse>

    /**
     * ascending defaults to 1 and is always sent, whereas a null uuid drops the complain_uuid
     * parameter.
     */
    @GET("api/v1/complain-response")
    fun getComplainReplies(@Query("ascending") ascending: Int = 1,
                           @Query("complain_uuid") uuid: String?): Observable<ComplainReplyCollection>

    @GET("api/v1/task-photo")
    fun getComplainReportPhotos(@Query("complain_uuid") uuid: String?): Observable<ComplainReportPhotoCollection>

    /**
     * The path argument is URL-encoded and placed after "complain/", so a slash inside it is
     * escaped rather than starting a sub-path.
     */
    @GET("api/v1/complain/{urlPath}")
    fun getComplainByUuid(@Path("urlPath") path: String?): Observable<Complain>

    @GET("/api/v1/complain-status")
    fun getComplainStatuses(): Observable<ComplainStatusResponse>

    @GET("api/v1/complain-category")
    fun getComplainCategory(): Observable<ComplainCategoryResponse>

    @GET("api/v1/complain-attachment")
    fun getComplainAttachment(@Query("complain_uuid") uuid: String): Observable<ComplainAttachmentResponse>

    /**
     * photoUrl is supplied at call time in place of a fixed path, and the raw ResponseBody is
     * returned so the caller reads the image bytes itself.
     */
    @GET
    fun downloadImage(@Url photoUrl: String): Observable<ResponseBody>

    /**
     * Text parts take their names from the annotations, while each photo part carries its own name
     * inside MultipartBody.Part; Retrofit omits a null note or a null photo part.
     */
    @Multipart
    @POST("api/v1/complain")
    fun postComplain(@Part("place") place: RequestBody,
                     @Part("description") description: RequestBody,
                     @Part("complainCategory") complainCategory: RequestBody,
                     @Part("note") note: RequestBody?,
                     @Part("customer") customer: RequestBody,
                     @Part photo1: MultipartBody.Part?,
                     @Part photo2: MultipartBody.Part?,
                     @Part photo3: MultipartBody.Part?,
                     @Part photo4: MultipartBody.Part?): Observable<Complain>

    @Multipart
    @POST("api/v1/complain-response")
    fun postComplainResponse(@Part("comment") bodyComment: RequestBody,
                             @Part photo: MultipartBody.Part,
                             @Part("complain") bodyTask: RequestBody): Observable<ComplainReply>

    @Multipart
    @POST("api/v1/complain-response")
    fun postComplainResponseTextOnly(@Part("comment") bodyComment: RequestBody,
                                     @Part("complain") bodyTask: RequestBody): Observable<ComplainReply>

    @Multipart
    @POST("api/v1/complain-response")
    fun postComplainResponseImageOnly(@Part photo: MultipartBody.Part,
                                     @Part("complain") bodyTask: RequestBody): Observable<ComplainReply>

    /**
     * The reply comes back as a raw ResponseBody rather than a mapped entity, so any parsing is
     * left to the caller.
     */
    @Multipart
    @POST("api/v1/complain-attachment")
    fun postComplainAttachment(@Part("complain") bodyTask: RequestBody,
                               @Part("type") bodyType: RequestBody,
                               @Part("note") bodyNote: RequestBody,
                               @Part file: MultipartBody.Part): Observable<ResponseBody>
}
