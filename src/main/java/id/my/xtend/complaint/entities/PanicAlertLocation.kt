/*
 * Stores one reported position for a panic alert as a Realm object read from JSON by Gson, with
 * uuid as its primary key.
 */
package id.my.xtend.complaint.entities

import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

@Suppress("PropertyName")
open class PanicAlertLocation : RealmObject() {

    @SerializedName("altitude")
    var altitude: Double? = null

    @SerializedName("createdAt")
    var createdAt: String? = null

    @SerializedName("latitude")
    var latitude: Double? = null

    @SerializedName("longitude")
    var longitude: Double? = null

    /**
     * The JSON key panicAlert fills panicAlertUuid; if the key is absent, the initializer leaves
     * an empty string.
     */
    @SerializedName("panicAlert")
    var panicAlertUuid: String = ""

    @SerializedName("role")
    var role: String? = null

    @SerializedName("updatedAt")
    var updatedAt: String? = null

    @SerializedName("userProfile")
    var userProfile: GuardProfile? = null

    @SerializedName("uuid")
    @PrimaryKey
    var uuid: String = ""

}
