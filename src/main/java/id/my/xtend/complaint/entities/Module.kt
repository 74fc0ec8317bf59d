/*
 * Maps one module entry. The JSON key genieModule is read into moduleName, and Realm stores the
 * entry without a primary key.
 */
package id.my.xtend.complaint.entities

import com.google.gson.annotations.SerializedName
import io.realm.RealmObject

open class Module : RealmObject() {
    @SerializedName("account") var account: String?     = null
    @SerializedName("genieModule") var moduleName: String?  = null
    @SerializedName("uuid") var uuid: String?           = null
}
