/*
 * Realm-stored form category keyed by uuid, with its account embedded; toString gives its name for
 * display.
 */
package id.my.xtend.complaint.entities

import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class FormCategory : RealmObject() {
    @SerializedName("uuid")
    @PrimaryKey
    var uuid: String? = null

    @SerializedName("name")
    var name: String? = null

    @SerializedName("account")
    var account: MeAccount? = null

    @SerializedName("createdAt")
    var createdAt: String? = null

    @SerializedName("updatedAt")
    var updatedAt: String? = null

    /** The category dropdown (an ArrayAdapter) shows this. */
    override fun toString(): String {
        // A null name shows as the text "null".
        return name.toString()
    }
}
