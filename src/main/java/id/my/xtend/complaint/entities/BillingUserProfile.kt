/*
 * Holds the unit and address attached to a bill. With no primary key, every save of a parent
 * Billing stores a new copy of this object.
 */
package id.my.xtend.complaint.entities

import com.google.gson.annotations.SerializedName
import io.realm.RealmObject

open class BillingUserProfile : RealmObject() {
    @SerializedName("uuid")
    var uuid: String? = null
        get() = field
        set(value) { field = value }

    @SerializedName("unitNumber")
    var unitNumber: String? = null
        get() = field
        set(value) { field = value }

    @SerializedName("address")
    var address: String? = null
        get() = field
        set(value) {field = value}
}
