/*
 * Wraps a single photo string as a Realm object parsed from JSON.
 */
package id.my.xtend.complaint.entities

import com.google.gson.annotations.SerializedName
import io.realm.RealmObject

/**
 * Realm model for <Photo>.
 */
open class Photo() : RealmObject() {

    /**
     * With no primary key, identical photos are stored as separate rows and can't be upserted.
     */
    @SerializedName("photo")
    var photo: String? = null

}
