/*
 * Holds one reply to a complaint, parsed by Gson and kept in Realm, and linked back to its
 * complaint only by the complain string.
 */
package id.my.xtend.complaint.entities

import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

@RealmClass
open class ComplainReply: RealmObject() {
    @SerializedName("complain")
    var complain: String? = null

    @SerializedName("createdAt")
    var createdAt: String? = null

    /**
     * mimeType is kept next to response exactly as the JSON gives it; nothing here checks one
     * against the other.
     */
    @SerializedName("mimeType")
    var mimeType: String? = null

    @SerializedName("response")
    var response: String? = null

    @SerializedName("updatedAt")
    var updatedAt: String? = null

    @SerializedName("userProfile")
    var userProfile: String? = null

    @PrimaryKey
    @SerializedName("uuid")
    var uuid: String? = null
}
