/*
 * Persists one person's contact details in Realm, filled by Gson from JSON whose keys match each
 * field's serialized name.
 */
package id.my.xtend.complaint.entities

import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

/**
 * Realm model for <Panic user information, stored on local database>.
 */
@RealmClass
open class PanicUser() : RealmObject() {

    @SerializedName("address")
    var address: String? = null
    @SerializedName("email")
    var email: String? = null
    @SerializedName("firstName")
    var firstName: String? = null
    @SerializedName("lastName")
    var lastName: String? = null
    @SerializedName("phone")
    var phone: String? = null
    @SerializedName("unitNumber")
    var unitNumber: String? = null
    /**
     * Primary key: Realm keeps at most one PanicUser per uuid, so saving one with an existing uuid
     * through an upsert replaces that row.
     */
    @SerializedName("uuid")
    @PrimaryKey
    var uuid: String? = null
}
