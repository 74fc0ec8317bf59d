/*
 * Carries the account settings nested inside a Me record, mapped from JSON by Gson and stored by
 * Realm.
 */
package id.my.xtend.complaint.entities

import com.google.gson.annotations.SerializedName
import io.realm.RealmObject

open class MeAccount: RealmObject() {
    @SerializedName("guardCallCentre") var callCentre: String?  = null
    @SerializedName("currency") var currency: String?           = null
    @SerializedName("locale") var locale: String?               = null
    @SerializedName("name") var name: String?                   = null
    @SerializedName("timezone") var timezone: String?           = null
    @SerializedName("fcmBroadcastTopic") var topic: String?     = null
    @SerializedName("uuid") var uuid: String?                   = null
}
