/*
 * Records one status change of a facility booking as a Realm object filled from JSON. The booking,
 * the status and the user profile are held only as plain String values, not as Realm links, so
 * finding the related objects takes separate queries. The uuid primary key keeps one log entry per
 * uuid.
 */
package id.my.xtend.complaint.entities

import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

@RealmClass
open class BookingStatusLog : RealmObject(){
    @SerializedName("uuid")
    @PrimaryKey
    var uuid: String? = null
        get() = field
        set(value) {field = value}

    @SerializedName("note")
    var note: String? = null
        get() = field
        set(value) {field = value}

    @SerializedName("createdAt")
    var createdAt: String? = null
        get() = field
        set(value) { field = value }

    @SerializedName("updatedAt")
    var updatedAt: String? = null
        get() = field
        set(value) { field = value }

    /**
     * This holds an identifier string, so a nested JSON object under "facilityBooking" would make
     * Gson fail.
     */
    @SerializedName("facilityBooking")
    var facilityBooking: String? = null
        get() = field
        set(value) { field = value }

    @SerializedName("facilityBookingStatus")
    var facilityBookingStatus: String? = null
        get() = field
        set(value) { field = value }

    /**
     * Unlike Billing.userProfile, this is a String, so the JSON must send a plain value rather
     * than an object.
     */
    @SerializedName("userProfile")
    var userProfile: String? = null
        get() = field
        set(value) { field = value }
}
