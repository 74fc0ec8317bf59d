/*
 * Retrofit API that posts a visitor body and decodes the created visitor from the reply.
 */
package id.my.xtend.complaint.requests.newVisitor

import id.my.xtend.complaint.entities.Visitor

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.POST

interface NewVisitorService {

    @POST("api/v1/visitor")
    fun postNewVisitor(@Body oauth: RequestBody): Observable<Visitor>

}
