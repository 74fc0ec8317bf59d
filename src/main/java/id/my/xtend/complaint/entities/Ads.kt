package id.my.xtend.complaint.entities

import com.google.gson.annotations.SerializedName

/**
 * One banner of the home screen's ads slider; only its image is shown.
 */
open class Ads {
    @SerializedName("uuid")
    var uuid: String? = null

    @SerializedName("title")
    var title: String? = null

    @SerializedName("image")
    var image: String? = null
}
