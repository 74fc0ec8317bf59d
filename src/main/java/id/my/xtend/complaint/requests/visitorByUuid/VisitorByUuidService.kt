/*
 * Retrofit endpoints that look up one visitor by a path segment and download a QR image as raw
 * bytes.
 */
package id.my.xtend.complaint.requests.visitorByUuid

import id.my.xtend.complaint.entities.Visitor

import io.reactivex.Observable

import okhttp3.ResponseBody

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Url

interface VisitorByUuidService {

    @GET("api/v1/visitor/{urlPath}")
    fun getVisitorType(@Path("urlPath") path: String): Observable<Visitor>

    /**
     * The caller passes the whole URL, and the body is returned unparsed.
     */
    @GET
    fun downloadQr(@Url url: String): Observable<ResponseBody>
}
