/*
 * Realm-storable profile of a complaint user, read from JSON by Gson.
 */
package id.my.xtend.complaint.entities

import com.google.gson.annotations.SerializedName
import io.realm.RealmObject

open class ComplainUser : RealmObject() {
    @SerializedName("uuid")
    var uuid: String? = null

    @SerializedName("name")
    var name: String? = null

    @SerializedName("email")
    var email: String? = null

    @SerializedName("phone")
    var phone: String? = null

    @SerializedName("address")
    var address: String? = null

    @SerializedName("city")
    var city: String? = null

    @SerializedName("locationGroup")
    var locationGroup: String? = null

    @SerializedName("unitNumber")
    var unitNumber: String? = null

}
