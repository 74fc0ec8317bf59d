/*
 * Retrofit endpoint, exposed as a property, that returns the visitor-type collection as an
 * Observable.
 */
package id.my.xtend.complaint.requests.visitorType

import io.reactivex.Observable

import retrofit2.http.GET

interface VisitorTypeService {

    @get:GET("api/v1/visitor-type")
    val visitorTypes: Observable<VisitorTypeResult>
}
