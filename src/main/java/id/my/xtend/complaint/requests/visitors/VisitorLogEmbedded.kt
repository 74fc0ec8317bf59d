/*
 * Gson model for the status-log entries embedded in a visitor log response; the list starts out
 * empty.
 */
package id.my.xtend.complaint.requests.visitors

import com.google.gson.annotations.SerializedName

import id.my.xtend.complaint.entities.VisitorStatusLog

import java.util.ArrayList

open class VisitorLogEmbedded {
    @SerializedName(value = "visitorStatusLog")
    var visitorLog: List<VisitorStatusLog> = ArrayList()
}
