/*
 * Realm key-value entry, unique by key, with one nullable slot for each value type.
 */
package id.my.xtend.complaint.entities

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class DataPair : RealmObject() {
    @PrimaryKey
    var key: String = ""
    var valueBoolean: Boolean? = null
    var valueDouble: Double? = null
    var valueLong: Long? = null
    var valueString: String? = null
}
