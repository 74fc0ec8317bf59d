/*
 * Visitor record read from JSON by Gson and persisted by Realm, with the nested RequestedBy kept
 * as a linked Realm object. Timestamps stay raw strings, so callers must parse them before
 * comparing them as times.
 */
package id.my.xtend.complaint.entities

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class Visitor : RealmObject() {

    @SerializedName("vehicleType")
    @Expose
    open var vehicleType: String? = null

    @SerializedName("account")
    @Expose
    open var acc: String? = null

    @SerializedName("updatedAt")
    @Expose
    open var updatedAt: String? = null

    @SerializedName("purpose")
    @Expose
    open var purpose: String? = null

    @SerializedName("requestedBy")
    @Expose
    open var requestedBy: RequestedBy? = null

    @SerializedName("vehicleColor")
    @Expose
    open var vehicleColor: String? = null

    /**
     * The JSON key visitorType lands in relation, so renaming this property does not change which
     * key it reads.
     */
    @SerializedName("visitorType")
    @Expose
    open var relation: String? = null

    @SerializedName("visitStartTime")
    @Expose
    open var startTime: String? = null

    @SerializedName("vehiclePlateNumber")
    @Expose
    open var plat: String? = null

    @SerializedName("createdAt")
    @Expose
    open var createdAt: String? = null

    @SerializedName("name")
    @Expose
    open var name: String? = null

    @SerializedName("visitorStatus")
    @Expose
    open var visitorStatus: String? = null

    @SerializedName("qrCode")
    @Expose
    open var qrCode: String? = null

    @SerializedName("visitEndTime")
    @Expose
    open var endTime: String? = null

    /**
     * uuid is the Realm primary key, so storing a second Visitor with the same uuid needs an
     * update-style copy rather than a plain insert.
     */
    @PrimaryKey
    @SerializedName("uuid")
    @Expose
    open var uuid: String? = null

}
