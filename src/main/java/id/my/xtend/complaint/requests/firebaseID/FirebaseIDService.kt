/*
 * Retrofit API that posts the mobile state body; callers must wrap the JSON in a RequestBody
 * first.
 */
package id.my.xtend.complaint.requests.firebaseID

import io.reactivex.Observable

import okhttp3.RequestBody

import org.json.JSONObject

import retrofit2.http.Body
import retrofit2.http.POST

interface FirebaseIDService {

    @POST("api/v1/mobilestate")
    fun postFirebase(@Body body: RequestBody): Observable<JSONObject>
}
