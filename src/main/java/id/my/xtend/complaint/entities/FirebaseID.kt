/*
 * Realm-storable pairing of a Firebase ID with a device ID, androidLastParam and androidLastState;
 * it declares no primary key.
 */
package id.my.xtend.complaint.entities

import com.google.gson.annotations.SerializedName
import io.realm.RealmObject

open class FirebaseID : RealmObject() {
    @SerializedName("firebaseId")
    var firebaseId: String? = null

    @SerializedName("deviceId")
    var deviceId: String? = null

    @SerializedName("androidLastParam")
    var androidLastParam: AndroidLastParam? = null

    @SerializedName("androidLastState")
    var androidLastState: String? = null
}
