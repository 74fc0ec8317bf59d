/*
 * Holds one complaint that Gson reads from JSON and Realm keeps; unlike the sibling entities, it
 * embeds related objects (a Site, a UserProfile and a list of Photo) instead of holding them as
 * plain strings.
 */
package id.my.xtend.complaint.entities

import com.google.gson.annotations.SerializedName
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class Complain: RealmObject() {

    @SerializedName("account")
    var account: String? = null

    @SerializedName("complainCategory")
    var complainCategory: String? = null

    @SerializedName("complainId")
    var complainId: String? = null

    @SerializedName("complainStatus")
    var complainStatus: String? = null

    @SerializedName("createdAt")
    var createdAt: String? = null

    @SerializedName("customer")
    var customer: Site? = null

    @SerializedName("description")
    var description: String? = null

    /**
     * The JSON key is "photos" but the property is photoUrl, so renaming the key in the annotation
     * or in the JSON breaks the mapping.
     */
    @SerializedName("photos")
    var photoUrl: RealmList<Photo>? = null

    @SerializedName("place")
    var place: String? = null

    @SerializedName("updatedAt")
    var updatedAt: String? = null

    @SerializedName("userProfile")
    var userProfile: UserProfile? = null

    @PrimaryKey
    @SerializedName("uuid")
    var uuid: String? = null

}
