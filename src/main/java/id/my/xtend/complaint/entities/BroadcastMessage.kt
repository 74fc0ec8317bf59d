/*
 * Holds one broadcast message that Gson parses from JSON and Realm stores, with each property
 * bound to the JSON key in its @SerializedName.
 */
package id.my.xtend.complaint.entities

import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class BroadcastMessage: RealmObject()  {
    @SerializedName("account")
    var account: String? = null

    @SerializedName("content")
    var content: String? = null

    @SerializedName("createdAt")
    var createdAt: String? = null

    @SerializedName("isPublished")
    var isPublished: Boolean? = null

    @SerializedName("publishedAt")
    var publishedAt: String? = null

    @SerializedName("title")
    var title: String? = null

    @SerializedName("updatedAt")
    var updatedAt: String? = null

    @SerializedName("userProfile")
    var userProfile: String? = null

    /**
     * uuid is the Realm primary key, so Realm cannot hold two messages with the same uuid.
     */
    @PrimaryKey
    @SerializedName("uuid")
    var uuid: String? = null
}
