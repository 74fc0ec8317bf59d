/*
 * Holds a single uuid as a Realm object that Gson can fill from a JSON key of the same name.
 */
package id.my.xtend.complaint.entities

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmObject

open class AndroidLastParam : RealmObject() {
    @SerializedName("uuid")
    @Expose
    open var uuid: String? = null
        get() = field
        set(uuid) {field = uuid}
}
