/*
 * Receives the "complainStatusLog" array of an "_embedded" object, keeping the empty default list
 * when absent.
 */
package id.my.xtend.complaint.requests.complain

import com.google.gson.annotations.SerializedName

import id.my.xtend.complaint.entities.ComplainStatusLog

open class ComplainLogEmbedded {
    @SerializedName("complainStatusLog")
    var complainLog: List<ComplainStatusLog> = ArrayList()
}
