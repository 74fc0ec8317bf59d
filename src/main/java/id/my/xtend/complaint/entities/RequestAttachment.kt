/*
 * Stores an attachment on a request, parsed from JSON, with its uploader kept as a linked
 * ComplainUser object.
 */
package id.my.xtend.complaint.entities

import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * Realm model for <RequestAttachment>.
 */
open class RequestAttachment() : RealmObject() {

    @SerializedName("createdAt")
    var createdAt: String? = null

    @SerializedName("note")
    var note: String? = null

    @SerializedName("path")
    var path: String? = null

    /**
     * Holds the request reference as a plain String, not a Realm link, so it is matched by value.
     */
    @SerializedName("request")
    var request: String? = null

    @SerializedName("type")
    var type: String? = null

    @SerializedName("updatedAt")
    var updatedAt: String? = null

    /**
     * Realm link; Gson fills it from a nested JSON object rather than an id string.
     */
    @SerializedName("userProfile")
    var userProfile: ComplainUser? = null

    @SerializedName("uuid")
    @PrimaryKey
    var uuid: String? = null
}
