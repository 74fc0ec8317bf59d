/*
 * Realm-stored complaint status read from JSON by Gson under the same key names; uuid is the
 * primary key, so Realm keeps at most one status per uuid.
 */
package id.my.xtend.complaint.entities

import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class ComplainStatus : RealmObject() {

    @SerializedName("uuid")
    @PrimaryKey
    var uuid: String? = null

    @SerializedName("name")
    var name: String? = null

    @SerializedName("note")
    var note: String? = null

    /**
     * A boxed Int, so a status with no order in the JSON stays null rather than zero.
     */
    @SerializedName("order")
    var order: Int? = null

    @SerializedName("account")
    var account: String? = null

    @SerializedName("createdAt")
    var createdAt: String? = null

    @SerializedName("updatedAt")
    var updatedAt: String? = null

}
