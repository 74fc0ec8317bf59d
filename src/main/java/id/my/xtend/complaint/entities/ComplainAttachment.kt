/*
 * Holds one attachment of a complaint, parsed by Gson and stored in Realm; complain is a plain
 * string link, not a Complain object.
 */
package id.my.xtend.complaint.entities

import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class ComplainAttachment: RealmObject() {
    @SerializedName("complain")
    var complain: String? = null

    @SerializedName("createdAt")
    var createdAt: String? = null

    @SerializedName("note")
    var note: String? = null

    @SerializedName("path")
    var path: String? = null

    @SerializedName("type")
    var type: String? = null

    @SerializedName("updatedAt")
    var updatedAt: String? = null

    /**
     * Embeds a ComplainUser object, not a string as userProfile is in some other entities.
     */
    @SerializedName("userProfile")
    var userProfile: ComplainUser? = null

    @PrimaryKey
    @SerializedName("uuid")
    var uuid: String? = null
}
