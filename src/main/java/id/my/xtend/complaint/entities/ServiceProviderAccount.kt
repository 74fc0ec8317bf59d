/*
 * Holds the account settings of a service provider, as a Realm object that Gson fills and
 * ServiceProvider.account links to.
 */
package id.my.xtend.complaint.entities

import com.google.gson.annotations.SerializedName

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

@RealmClass
open class ServiceProviderAccount : RealmObject() {

    @PrimaryKey
    @SerializedName("uuid")
    var uuid: String? = null

    @SerializedName("address") var address: String? = null
    @SerializedName("city") var city: String? = null
    @SerializedName("currency") var currency: String? = null
    @SerializedName("fcmBroadcastTopic") var fcmBroadcastTopic: String? = null
    @SerializedName("guardCallCentre") var guardCallCentre: String? = null
    @SerializedName("locale") var locale: String? = null
    @SerializedName("name") var name: String? = null
    @SerializedName("state") var state: String? = null
    /**
     * The JSON key is lowercase timezone while the property is timeZone. The annotation string
     * binds them, so the property can be renamed, but changing the string stops the value from
     * being parsed.
     */
    @SerializedName("timezone") var timeZone: String? = null
}
