/*
 * Realm-stored request form that Gson fills from JSON, keyed by uuid, with account, requester and
 * charge embedded as objects.
 */
package id.my.xtend.complaint.entities

import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class Form : RealmObject() {
    @SerializedName("uuid")
    @PrimaryKey
    var uuid: String? = null

    @SerializedName("account")
    var account: MeAccount? = null

    @SerializedName("requestedBy")
    var requestedBy: RequestedBy? = null

    @SerializedName("requestCharge")
    var requestCharge: RequestCharge? = null

    /**
     * Status and category are plain strings rather than linked objects, so any matching against
     * them is done on text.
     */
    @SerializedName("requestStatus")
    var requestStatus: String? = null

    @SerializedName("requestCategory")
    var requestCategory: String? = null

    @SerializedName("title")
    var title: String? = null

    @SerializedName("note")
    var note: String? = null

    /**
     * Also a plain string, not a profile object.
     */
    @SerializedName("approvedBy")
    var approvedBy: String? = null

    @SerializedName("createdAt")
    var createdAt: String? = null

    @SerializedName("updatedAt")
    var updatedAt: String? = null
}
