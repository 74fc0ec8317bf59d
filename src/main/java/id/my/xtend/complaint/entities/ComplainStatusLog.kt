/*
 * Realm record of one status change on a complaint, read from JSON by Gson and kept unique by
 * uuid.
 */
package id.my.xtend.complaint.entities

import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class ComplainStatusLog : RealmObject() {

    @SerializedName("uuid")
    @PrimaryKey
    var uuid: String? = null

    /**
     * The complaint and the status are plain strings, not Realm links, so related rows must be
     * found by querying on these values.
     */
    @SerializedName("complain")
    var complain: String? = null

    @SerializedName("complainStatus")
    var complainStatus: String? = null

    @SerializedName("createdBy")
    var createdBy: String? = null

    @SerializedName("createdAt")
    var createdAt: String? = null

    @SerializedName("updatedAt")
    var updatedAt: String? = null

}
