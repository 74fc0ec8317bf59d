/*
 * Stores one notification as a Realm object that Gson can fill from JSON. Each property carries
 * @Expose, so it stays mapped even when Gson is built to skip unannotated fields, and
 * @SerializedName binds it to its JSON key.
 */
package id.my.xtend.complaint.entities

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

@Suppress("PropertyName")
open class Notifications : RealmObject() {

    /**
     * The JSON key broadcastMessage is read into the shorter property name broadcastMsg.
     */
    @SerializedName("broadcastMessage")
    @Expose
    open var broadcastMsg: String? = null

    @SerializedName("complain")
    @Expose
    open var complain: String? = null

    @SerializedName("createdAt")
    @Expose
    open var createdAt: String? = null

    @SerializedName("facilityBooking")
    @Expose
    open var facilityBooking: String? = null

    @SerializedName("panicAlert")
    @Expose
    open var panicAlert: String? = null

    @SerializedName("request")
    @Expose
    open var request: String? = null

    @SerializedName("serviceOrder")
    @Expose
    open var serviceOrder: String? = null

    @SerializedName("title")
    @Expose
    open var title: String? = null

    @SerializedName("type")
    @Expose
    open var type: String? = null

    @SerializedName("unread")
    @Expose
    open var unread: Boolean? = null

    @SerializedName("updatedAt")
    @Expose
    open var updatedAt: String? = null

    @SerializedName("userProfile")
    @Expose
    open var userProfile: String? = null

    /**
     * As the Realm primary key, uuid must be unique among stored notifications.
     */
    @SerializedName("uuid")
    @Expose
    @PrimaryKey
    open var uuid: String? = null

    @SerializedName("visitor")
    @Expose
    open var visitor: String? = null

}
