/*
 * Realm-stored facility booking read from JSON by Gson, unique by uuid.
 */
package id.my.xtend.complaint.entities

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class Facility : RealmObject() {
    @Expose
    @PrimaryKey
    @SerializedName("uuid")
    open var uuid: String? = null

    @Expose
    @SerializedName("facility")
    open var facility: String? = null

    @Expose
    @SerializedName("userProfile")
    open var userProfile: String? = null

    /**
     * Here the Kotlin names differ from the JSON keys: startTime, endTime and bookingStatus map to
     * visitStartTime, visitEndTime and facilityBookingStatus.
     */
    @Expose
    @SerializedName("visitStartTime")
    open var startTime: String? = null

    @Expose
    @SerializedName("visitEndTime")
    open var endTime: String? = null

    @Expose
    @SerializedName("facilityBookingStatus")
    open var bookingStatus: String? = null

    @Expose
    @SerializedName("createdAt")
    open var createdAt: String? = null

    @Expose
    @SerializedName("updatedAt")
    open var updatedAt: String? = null
}
