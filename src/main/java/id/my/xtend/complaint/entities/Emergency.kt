/*
 * Realm-stored emergency alert read from JSON by Gson and unique by uuid. It holds the alert
 * status, the visit and resolution times as raw strings, and the location where the alert was
 * raised.
 */
package id.my.xtend.complaint.entities

import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class Emergency : RealmObject() {
    @SerializedName("uuid")
    @PrimaryKey
    var uuid: String? = null

    @SerializedName("panicAlertStatus")
    var panicAlertStatus: String? = null

    @SerializedName("visitTime")
    var visitTime: String? = null

    @SerializedName("resolvedTime")
    var resolvedTime: String? = null

    /**
     * The nested JSON object is stored as a linked PanicUser Realm object, not as a string id.
     */
    @SerializedName("userProfile")
    var userProfile: PanicUser? = null

    /**
     * The coordinates are nullable Doubles, so a missing key stays null instead of becoming zero.
     */
    @SerializedName("latitude")
    var latitude: Double? = null

    @SerializedName("longitude")
    var longitude: Double? = null

    @SerializedName("altitude")
    var altitude: Double? = null

    /**
     * Stored as a string, so it must be parsed before any arithmetic.
     */
    @SerializedName("timeSpentMinutes")
    var timeSpentMinutes: String? = null

    @SerializedName("createdAt")
    var createdAt: String? = null

    @SerializedName("updatedAt")
    var updatedAt: String? = null
}
