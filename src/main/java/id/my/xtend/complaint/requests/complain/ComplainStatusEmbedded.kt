/*
 * Receives the "complainStatus" array of an "_embedded" object, keeping the empty default list
 * when absent.
 */
package id.my.xtend.complaint.requests.complain

import com.google.gson.annotations.SerializedName

import id.my.xtend.complaint.entities.ComplainStatus

open class ComplainStatusEmbedded {
    @SerializedName("complainStatus")
    var complainStatuses: List<ComplainStatus> = ArrayList()
}
