/*
 * Profile record that Gson fills from JSON and Realm can store, as it extends RealmObject; it
 * declares no primary key, so Realm cannot match stored profiles by uuid.
 */
package id.my.xtend.complaint.entities

import com.google.gson.annotations.SerializedName

import io.realm.RealmObject

open class UserProfile : RealmObject() {
    @SerializedName("uuid")
    var uuid: String? = null

    @SerializedName("name")
    var name: String? = null

    @SerializedName("locationGroup")
    var locationGroup: String? = null

    @SerializedName("address")
    var address: String? = null

    @SerializedName("phone")
    var phone: String? = null

    @SerializedName("providerName")
    var providerName: String? = null
}
