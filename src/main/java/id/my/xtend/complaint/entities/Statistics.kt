/*
 * Holds counts that Gson fills from JSON keys of the same names; each count is a nullable Int, so
 * a missing key leaves it null.
 */
package id.my.xtend.complaint.entities

import com.google.gson.annotations.SerializedName

class Statistics {
    @SerializedName("total")
    var total: Int? = null

    @SerializedName("pending")
    var pending: Int? = null

    @SerializedName("inProgress")
    var inProgress: Int? = null

    @SerializedName("resolved")
    var resolved: Int? = null

    @SerializedName("serviceRequisition")
    var serviceRequisition: Int? = null

    @SerializedName("other")
    var other: Int? = null

}
