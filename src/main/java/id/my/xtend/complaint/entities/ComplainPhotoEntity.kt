/*
 * Holds one photo record that Gson parses and Realm stores; complain, panicAlert, request and task
 * are each plain string fields, and the uploader is embedded as a UserProfile in submittedBy.
 */
package id.my.xtend.complaint.entities

import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class ComplainPhotoEntity: RealmObject() {

    @SerializedName("account")
    var account: String? = null

    @SerializedName("complain")
    var complain: String? = null

    @SerializedName("createdAt")
    var createdAt: String? = null

    @SerializedName("panicAlert")
    var panicAlert: String? = null

    /**
     * path is kept as a raw string, and nothing here checks or resolves it.
     */
    @SerializedName("path")
    var path: String? = null

    @SerializedName("request")
    var request: String? = null

    @SerializedName("submittedBy")
    var submittedBy: UserProfile? = null

    @SerializedName("task")
    var task: String? = null

    @SerializedName("updatedAt")
    var updatedAt: String? = null

    @PrimaryKey
    @SerializedName("uuid")
    var uuid: String? = null
}
