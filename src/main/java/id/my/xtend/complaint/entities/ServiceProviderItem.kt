/*
 * Describes one item or priced service offered through a provider, stored in Realm and parsed by
 * Gson. Several properties have names unlike their JSON keys, so the annotation strings, not the
 * property names, must match the server payload.
 */
package id.my.xtend.complaint.entities

import com.google.gson.annotations.SerializedName

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class ServiceProviderItem : RealmObject() {

    @SerializedName("account")
    var account: MeAccount? = null

    @SerializedName("createdAt")
    var createdAt: String? = null

    @SerializedName("description")
    var description: String? = null

    @SerializedName("isActive")
    var isActive: String? = null

    @SerializedName("isUnit")
    var isUnit: String? = null

    /**
     * Read from serviceIcon, not itemIcon. The same renaming applies to itemName (item),
     * itemServiceName (serviceName) and serviceType (services).
     */
    @SerializedName("serviceIcon")
    var itemIcon: String? = null

    @SerializedName("item")
    var itemName: String? = null

    @SerializedName("serviceName")
    var itemServiceName: String? = null

    @SerializedName("name")
    var name: String? = null

    @SerializedName("photo")
    var photo: String? = null

    @SerializedName("price")
    var price: String? = null

    /**
     * With no annotation, Gson reads this from a JSON key named servicePid.
     */
    var servicePid: String? = null

    @SerializedName("serviceProvider")
    var serviceProvider: Service? = null

    @SerializedName("services")
    var serviceType: Service? = null

    @SerializedName("unitLabel")
    var unitLabel: String? = null

    @SerializedName("updatedAt")
    var updatedAt: String? = null

    @PrimaryKey
    @SerializedName("uuid")
    var uuid: String? = null
}
