/*
 * Visitor type record read from JSON and kept in Realm under its vUuid primary key; its string
 * form is the type label.
 */
package id.my.xtend.complaint.entities

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class VisitorType : RealmObject() {

    @SerializedName("account")
    @Expose
    open var vAcc: String? = null
    @SerializedName("type")
    @Expose
    open var vType: String? = null
    @PrimaryKey
    @SerializedName("uuid")
    @Expose
    open var vUuid: String? = null
    @SerializedName("createdAt")
    @Expose
    open var createdAt: String? = null
    @SerializedName("updatedAt")
    @Expose
    open var updatedAt: String? = null

    /**
     * A null vType gives the text "null" rather than an empty label, because toString is called on
     * a nullable String.
     */
    override fun toString(): String {
        return vType.toString()
    }
}
