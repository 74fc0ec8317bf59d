/*
 * Realm-stored facility booking that Gson fills from JSON, keyed by uuid; start, end and creation
 * times stay as the text received.
 */
package id.my.xtend.complaint.entities

import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class FacilityBooking : RealmObject() {
    @SerializedName("uuid")
    @PrimaryKey
    var uuid: String? = null

    @SerializedName("bookingStatus")
    var bookingStatus: String? = null

    @SerializedName("facility")
    var facility: String? = null

    @SerializedName("startTime")
    var startTime: String? = null

    @SerializedName("endTime")
    var endTime: String? = null

    @SerializedName("numberOfPeople")
    var numberOfPeople: Int? = null

    @SerializedName("bookingNote")
    var bookingNote: String? = null

    /**
     * Embedded as a whole object, unlike facility, which is kept only as a string.
     */
    @SerializedName("userProfile")
    var userProfile: UserProfile? = null

    @SerializedName("createdAt")
    var createdAt: String? = null
}
