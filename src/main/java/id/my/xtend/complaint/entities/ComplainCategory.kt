/*
 * Holds one complaint category read from JSON and stored in Realm under its uuid.
 */
package id.my.xtend.complaint.entities

import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class ComplainCategory: RealmObject() {

    @SerializedName("account")
    var account: String? = null

    @SerializedName("createdAt")
    var createdAt: String? = null

    @SerializedName("name")
    var name: String? = null

    @SerializedName("updatedAt")
    var updatedAt: String? = null

    @SerializedName("userProfile")
    var userProfile: String? = null

    @PrimaryKey
    @SerializedName("uuid")
    var uuid: String? = null

    /**
     * Returns only the category name; a null name gives the text "null", because Kotlin's toString
     * on a null value does that.
     */
    override fun toString(): String {
        return name.toString()
    }
}
