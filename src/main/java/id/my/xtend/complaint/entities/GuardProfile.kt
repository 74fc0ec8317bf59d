/*
 * Realm-stored guard contact details keyed by uuid and filled by Gson; any field is null when the
 * reply leaves it out.
 */
package id.my.xtend.complaint.entities

import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class GuardProfile : RealmObject() {
    /**
     * The primary key; Realm keeps at most one object per uuid.
     */
    @SerializedName("uuid")
    @PrimaryKey
    var uuid: String? = null

    @SerializedName("firstName")
    var firstName: String? = null

    @SerializedName("lastName")
    var lastName: String? = null

    @SerializedName("email")
    var email: String? = null

    @SerializedName("phone")
    var phone: String? = null

    @SerializedName("unitNumber")
    var unitNumber: String? = null

    @SerializedName("address")
    var address: String? = null
}
