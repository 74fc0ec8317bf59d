/*
 * Defines a service provider record that Gson fills from JSON and Realm stores, with each property
 * bound to the JSON key named in its annotation. The nested account and service values are stored
 * as links to their own Realm objects.
 */
package id.my.xtend.complaint.entities

import com.google.gson.annotations.SerializedName

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * Kept open because Realm subclasses model classes with generated proxies, and Kotlin classes are
 * final by default.
 */
open class ServiceProvider : RealmObject() {

    /**
     * Realm primary key, so no two stored ServiceProvider objects can share a uuid.
     */
    @PrimaryKey
    @SerializedName("uuid")
    var uuid: String? = null

    @SerializedName("account")
    var account: ServiceProviderAccount? = null

    @SerializedName("address")
    var address: String? = null

    @SerializedName("balance")
    var balance: String? = null

    @SerializedName("city")
    var city: String? = null

    @SerializedName("createdAt")
    var createdAt: String? = null

    @SerializedName("deposit")
    var deposit: String? = null

    @SerializedName("description")
    var description: String? = null

    @SerializedName("icons")
    var icons: String? = null

    @SerializedName("isAvailable")
    var isAvailable: Int? = null

    @SerializedName("isBlocked")
    var isBlocked: Int? = null

    @SerializedName("name")
    var name: String? = null

    @SerializedName("phone")
    var phone: String? = null

    @SerializedName("rateSum")
    var rateSum: Double? = null

    @SerializedName("service")
    var service: Service? = null

    @SerializedName("state")
    var state: String? = null

    @SerializedName("updatedAt")
    var updatedAt: String? = null

    @SerializedName("userProfile")
    var userProfile: String? = null

    @SerializedName("zipCode")
    var zipCode: String? = null
}
