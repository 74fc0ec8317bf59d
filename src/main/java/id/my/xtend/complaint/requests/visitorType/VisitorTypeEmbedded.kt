/*
 * Gson model for the list of visitor types embedded in a visitor-type collection response.
 */
package id.my.xtend.complaint.requests.visitorType

import com.google.gson.annotations.SerializedName

import id.my.xtend.complaint.entities.VisitorType

import java.util.ArrayList

class VisitorTypeEmbedded {

    @SerializedName(value = "visitorType")
    var visitorType: ArrayList<VisitorType>? = null
}
