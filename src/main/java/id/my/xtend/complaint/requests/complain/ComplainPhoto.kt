/*
 * Holds a single "photo" string from the JSON, left null when that key is missing.
 */
package id.my.xtend.complaint.requests.complain

import com.google.gson.annotations.SerializedName

open class ComplainPhoto {
    @SerializedName("photo")
    var photo: String? = null
}
