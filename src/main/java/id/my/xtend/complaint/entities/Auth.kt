/*
 * Stores OAuth-style token data from a JSON response in Realm. Gson maps the snake_case keys to
 * the camelCase properties. Without a primary key, every insert adds a new row.
 */
package id.my.xtend.complaint.entities

import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import io.realm.annotations.RealmClass

@RealmClass
open class Auth : RealmObject() {

    @SerializedName("access_token")
    var accessToken: String? = null
        get() = field
        set(accessToken) {
            field = accessToken
        }

    @SerializedName("refresh_token")
    var refreshToken: String? = null
        get() = field
        set(refreshToken) {
            field = refreshToken
        }

    @SerializedName("token_type")
    var tokenType: String? = null
        get() = field
        set(tokenType) {
            field = tokenType
        }

    @SerializedName("scope")
    var scope: String? = null
        get() = field
        set(scope) {
            field = scope
        }

    /**
     * This is a nullable Long, so a missing "expires_in" key leaves it null rather than zero.
     */
    @SerializedName("expires_in")
    var expiresIn: Long? = null
        get() = field
        set(expiresIn) {
            field = expiresIn
        }

    var insertDate: Long? = null
        get() = field
        set(insertDate){
            field = insertDate
        }
}
