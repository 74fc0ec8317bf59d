/*
 * Retrofit endpoints for the visitor list, a paged visitor list and one visitor's status log, each
 * returning an Observable.
 */
package id.my.xtend.complaint.requests.visitors

import io.reactivex.Observable

import retrofit2.http.GET
import retrofit2.http.Query

interface VisitorService {
        @get:GET("api/v1/visitor?")
        val visitors: Observable<VisitorsResult>

        /**
         * A null page leaves the query parameter out of the request.
         */
        @GET("api/v1/visitor")
        fun getAllVisitorList(@Query(value = "page") page: Int?): Observable<VisitorsResult>

        @GET("api/v1/visitor-status-log")
        fun getVisitorStatusLog(@Query(value = "visitor_uuid") uuid: String): Observable<VisitorLogResponse>
    }
