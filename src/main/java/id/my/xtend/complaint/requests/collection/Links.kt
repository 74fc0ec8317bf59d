/*
 * Groups the first, last, next, prev and self links Gson reads from a "_links" object; any link
 * the JSON omits stays null.
 */
package id.my.xtend.complaint.requests.collection

import com.google.gson.annotations.SerializedName

open class Links {
    @SerializedName("first")
    var first: First? = null

    @SerializedName("last")
    var last: Last? = null

    @SerializedName("next")
    var next: Next? = null

    @SerializedName("prev")
    var prev: Prev? = null

    @SerializedName("self")
    var self: Self? = null

}
