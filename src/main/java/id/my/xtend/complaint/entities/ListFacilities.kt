/*
 * Holds one facility record that Gson fills from JSON and Realm stores. Every field is nullable,
 * so a key missing from the JSON leaves its field null.
 */
package id.my.xtend.complaint.entities

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * Realm subclasses model classes with generated proxies, so the class and its properties stay
 * open.
 */
open class ListFacilities : RealmObject() {
    @SerializedName("account") @Expose open var account: String?             = null
    @SerializedName("closedTime") @Expose open var closedTime: String?       = null
    @SerializedName("createdAt") @Expose open var createdAt: String?         = null
    @SerializedName("description") @Expose open var description: String?     = null
    @SerializedName("iconLarge") @Expose open var iconLarge: String?         = null
    @SerializedName("iconMedium") @Expose open var iconMedium: String?       = null
    @SerializedName("iconSmall") @Expose open var iconSmall: String?         = null
    @SerializedName("isAvailable") @Expose open var isAvailable: Int?        = null
    /**
     * The JSON key isAvailableOnHoliday is read into isHoliday, so the Kotlin name differs from
     * the key name.
     */
    @SerializedName("isAvailableOnHoliday") @Expose open var isHoliday: Int? = null
    @SerializedName("name") @Expose open var name: String?                   = null
    @SerializedName("openTime") @Expose open var openTime: String?           = null
    @SerializedName("updatedAt") @Expose open var updatedAt: String?         = null
    /**
     * uuid is the Realm primary key, so no two stored facilities can share a uuid.
     */
    @SerializedName("uuid") @PrimaryKey @Expose open var uuid: String?      = null
}
