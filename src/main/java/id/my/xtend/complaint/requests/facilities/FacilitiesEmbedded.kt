/*
 * Gson fills this open class's nullable facility list from a JSON object's "facilities" array.
 */
package id.my.xtend.complaint.requests.facilities

import com.google.gson.annotations.SerializedName

import id.my.xtend.complaint.entities.ListFacilities

open class FacilitiesEmbedded {

    @SerializedName("facilities")
    var facilities: ArrayList<ListFacilities>? = null

}
