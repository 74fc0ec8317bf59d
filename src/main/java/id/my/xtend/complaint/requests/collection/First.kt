/*
 * Holds the "href" string of a "first" link, left null when the JSON omits it.
 */
package id.my.xtend.complaint.requests.collection

import com.google.gson.annotations.SerializedName

open class First {
    @SerializedName("href")
    var href: String? = null
}
