/*
 * Stores one order status as a Realm object whose properties Gson fills from JSON keys of the same
 * names, with uuid as the primary key that must be unique among stored rows.
 */
package id.my.xtend.complaint.entities

import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

@Suppress("PropertyName")
open class OrderStatus : RealmObject() {
    @SerializedName("account")
    var account: String? = null

    @SerializedName("createdAt")
    var createdAt: String? = null

    @SerializedName("name")
    var name: String? = null

    @SerializedName("order")
    var order: String? = null

    @SerializedName("updatedAt")
    var updatedAt: String? = null

    @SerializedName("uuid")
    @PrimaryKey
    var uuid: String? = null
}
