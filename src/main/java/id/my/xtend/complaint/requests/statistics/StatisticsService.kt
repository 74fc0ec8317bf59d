/*
 * Declares a Retrofit endpoint that fetches complaint statistic counts as an RxJava Observable.
 */
package id.my.xtend.complaint.requests.statistics

import id.my.xtend.complaint.entities.Statistics

import io.reactivex.Observable

import retrofit2.http.GET

interface StatisticsService {

        @GET("api/v1/complaint-stats.complainStatisticCount")
        fun getStatistics(): Observable<Statistics>
    }
