/*
 * Records a site with its address and location identifier as a Realm object parsed from JSON by
 * Gson, keyed by uuid so each site is stored once.
 */
package id.my.xtend.complaint.entities

import com.google.gson.annotations.SerializedName

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class Site : RealmObject() {

    @PrimaryKey
    @SerializedName("uuid")
    var uuid: String? = null

    @SerializedName("address")
    var address: String? = null

    @SerializedName("createdAt")
    var createdAt: String? = null

    @SerializedName("locationId")
    var locationId: String? = null

    @SerializedName("name")
    var name: String? = null

    @SerializedName("updatedAt")
    var updatedAt: String? = null
}
