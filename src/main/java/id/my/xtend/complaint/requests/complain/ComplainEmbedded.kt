/*
 * Receives the "complain" array of an "_embedded" object, keeping the empty default list when
 * absent.
 */
package id.my.xtend.complaint.requests.complain

import com.google.gson.annotations.SerializedName

import id.my.xtend.complaint.entities.Complain

open class ComplainEmbedded {
    @SerializedName("complain")
    var complains: List<Complain> = ArrayList()
}
