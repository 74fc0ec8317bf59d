/*
 * Stores a booking's visit window from JSON. The primary key takes the JSON "facility" value, so
 * only one stored Booking can exist per facility value.
 */
package id.my.xtend.complaint.entities

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class Booking : RealmObject() {

    /**
     * Realm and Kotlin code call this uuid, but it is filled from the JSON key "facility".
     */
    @SerializedName("facility")
    @Expose
    @PrimaryKey
    open var uuid: String? = null
        get() = field
        set(value){ field = value }

    /**
     * Both visit times stay as raw strings from the JSON and are never parsed here.
     */
    @SerializedName("visitStartTime")
    @Expose
    open var startTime: String? = null
        get() = field
        set(value) {
            field = value
        }

    @SerializedName("visitEndTime")
    @Expose
    open var endTime: String? = null
        get() = field
        set(value) {
            field = value
        }
}
