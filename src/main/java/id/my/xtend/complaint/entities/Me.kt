/*
 * Holds a user profile that Gson maps from JSON and Realm persists. The nested account object
 * becomes a linked MeAccount, and every other value, including dates and flags, stays a nullable
 * String.
 */
package id.my.xtend.complaint.entities

import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

@RealmClass
open class Me : RealmObject() {
    /**
     * A nested JSON object under account becomes a MeAccount, which Realm keeps as a link to a
     * separate object rather than inline.
     */
    @SerializedName("account") var account: MeAccount?      = null
    @SerializedName("address") var address: String?         = null
    @SerializedName("city") var city: String?               = null
    @SerializedName("country") var country: String?         = null
    @SerializedName("createdAt") var createdAt: String?     = null
    @SerializedName("dob") var dob: String?                 = null
    @SerializedName("email") var email: String?             = null
    @SerializedName("firebaseId") var firebaseId: String?   = null
    @SerializedName("firstName") var firstName: String?     = null
    @SerializedName("gender") var gender: String?           = null
    /**
     * isAllowNotification arrives as a String, not a Boolean or Int, so callers read its text to
     * tell the setting.
     */
    @SerializedName("isAllowNotification") var isAllowNotify: String?   = null
    @SerializedName("lastName") var lastName: String?       = null
    @SerializedName("mobile") var mobile: String?           = null
    @SerializedName("parent") var parent: String?           = null
    @SerializedName("phone") var phone: String?             = null
    @SerializedName("photo") var photo: String?             = null
    @SerializedName("postalCode") var postalCode: String?   = null
    @SerializedName("qrCode") var qrCode: String?           = null
    @SerializedName("role") var role: String?               = null
    @SerializedName("state") var state: String?             = null
    /**
     * The key timezone maps to timeZone here, while MeAccount keeps the lowercase timezone name.
     */
    @SerializedName("timezone") var timeZone: String?       = null
    @SerializedName("updatedAt") var updatedAt: String?     = null
    @SerializedName("username") var username: String?       = null
    /**
     * uuid is the primary key, so Realm refuses to insert a second Me with the same uuid as a new
     * object.
     */
    @SerializedName("uuid")  @PrimaryKey var uuid: String?           = null
}
