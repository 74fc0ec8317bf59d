/*
 * Retrofit endpoint that returns the module ACL list as an Observable collection response.
 */
package id.my.xtend.complaint.requests.allowedModules

import io.reactivex.Observable

import retrofit2.http.GET

interface AllowedModulesService {
    @GET("api/v1/genie-module-acl")
    fun getAllowedModule(): Observable<AllowedModulesResponseCollection>
}
