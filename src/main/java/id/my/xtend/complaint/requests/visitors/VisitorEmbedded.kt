/*
 * Gson model for the embedded visitor list; it stays null when the response lacks that key.
 */
package id.my.xtend.complaint.requests.visitors

import com.google.gson.annotations.SerializedName

import id.my.xtend.complaint.entities.Visitor

import java.util.ArrayList

open class VisitorEmbedded {

    @SerializedName(value = "visitor")
    var visitors: ArrayList<Visitor>? = null
}
