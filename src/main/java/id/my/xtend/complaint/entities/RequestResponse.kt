/*
 * Stores one response on a request, parsed from JSON, with its content, MIME type and author all
 * kept as plain strings. The request and userProfile fields are string references rather than
 * Realm links, unlike the userProfile of RequestAttachment.
 */
package id.my.xtend.complaint.entities

import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

/**
 * Realm model for <RequestResponse>.
 */
@RealmClass
open class RequestResponse() : RealmObject() {

    @SerializedName("createdAt")
    var createdAt: String? = null

    /**
     * Tells how to interpret the response string.
     */
    @SerializedName("mimeType")
    var mimeType: String? = null

    @SerializedName("request")
    var request: String? = null

    @SerializedName("response")
    var response: String? = null

    @SerializedName("updatedAt")
    var updatedAt: String? = null

    @SerializedName("userProfile")
    var userProfile: String? = null

    /**
     * Primary key: one stored response per uuid.
     */
    @SerializedName("uuid")
    @PrimaryKey
    var uuid: String? = null


}
