/*
 * One status change for a visitor, linking to the Visitor object and recording who made it and
 * when, keyed in Realm by its uuid.
 */
package id.my.xtend.complaint.entities

import com.google.gson.annotations.SerializedName

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

@RealmClass
open class VisitorStatusLog : RealmObject() {
    @SerializedName("createdBy")
    var createdBy: String? = null

    @SerializedName("visitorStatus")
    var visitorStatus: String? = null

    @SerializedName("createdAt")
    var createdAt: String? = null

    @SerializedName("visitor")
    var visitor: Visitor? = null

    @PrimaryKey
    @SerializedName("uuid")
    var uuid: String? = null

}
