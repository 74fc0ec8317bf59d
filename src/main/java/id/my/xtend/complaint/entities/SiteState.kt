/*
 * Stores a site state keyed by its code rather than a uuid, along with its description and
 * attached photos.
 */
package id.my.xtend.complaint.entities

import com.google.gson.annotations.SerializedName

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class SiteState : RealmObject() {

    @PrimaryKey
    @SerializedName("code")
    var code: String? = null

    @SerializedName("createdAt")
    var createdAt: String? = null

    @SerializedName("description")
    var description: String? = null

    /**
     * Filled from the photos key as a Realm list of Photo objects.
     */
    @SerializedName("photos")
    var photoUrl: RealmList<Photo>? = null
}
