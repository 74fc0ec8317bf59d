/*
 * Realm-stored favourite keyed by uuid; the visitor is embedded as an object, while userProfile is
 * only a string.
 */
package id.my.xtend.complaint.entities

import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class Favourites : RealmObject() {
    @SerializedName("uuid")
    @PrimaryKey
    var uuid: String? = null

    @SerializedName("visitor")
    var visitor: RequestedBy? = null

    @SerializedName("userProfile")
    var userProfile: String? = null

    @SerializedName("createdAt")
    var createdAt: String? = null

    @SerializedName("updatedAt")
    var updatedAt: String? = null
}
