/*
 * Realm-stored entry of a status history keyed by uuid; the request and user are referenced by
 * string, not embedded.
 */
package id.my.xtend.complaint.entities

import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class FormStatusLog : RealmObject() {
    @SerializedName("uuid")
    @PrimaryKey
    var uuid: String? = null

    /**
     * Kept as a string under the JSON name "request", not as a Form object.
     */
    @SerializedName("request")
    var request: String? = null

    @SerializedName("requestStatus")
    var requestStatus: String? = null

    @SerializedName("note")
    var note: String? = null

    @SerializedName("userProfile")
    var userProfile: String? = null

    @SerializedName("createdAt")
    var createdAt: String? = null

    @SerializedName("updatedAt")
    var updatedAt: String? = null
}
