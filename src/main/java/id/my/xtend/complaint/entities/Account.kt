/*
 * Defines a Realm-persisted account record that Gson also fills from JSON, with each property
 * bound to a JSON key through @SerializedName. The uuid property is the primary key, so Realm
 * keeps at most one stored Account per uuid value.
 */
package id.my.xtend.complaint.entities

import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

@RealmClass
open class Account : RealmObject() {

    @SerializedName("email")
    var email: String? = null
        get() = field
        set(value) { field = value }

    @SerializedName("firstName")
    var firstName: String? = null
        get() = field
        set(value) {field = value}

    @SerializedName("phone")
    var phone: String? = null
        get() = field
        set(value) { field = value }

    /**
     * The property is named dobs but reads and writes the JSON key "dob", so JSON must use "dob"
     * while Realm queries must use the property name dobs.
     */
    @SerializedName("dob")
    var dobs: String? = null
        get() = field
        set(value) {field = value}

    @SerializedName("gender")
    var gender : String? = null
        get() = field
        set(value) {field = value}

    @SerializedName("address")
    var address: String? = null
        get() = field
        set(value) {field = value}

    /**
     * As the primary key, uuid must be unique among stored Account objects; inserting a second
     * object with the same uuid fails unless an update-style copy is used.
     */
    @SerializedName("uuid")
    @PrimaryKey
    var uuid : String? = null
        get() = field
        set(value) {field = value}


    @SerializedName("relation")
    var relation : String? = null
        get() = field
        set(value) {field = value}
}
