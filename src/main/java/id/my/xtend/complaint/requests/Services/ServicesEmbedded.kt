/*
 * Gson holder for the services array of a response; the list starts empty.
 */
package id.my.xtend.complaint.requests.Services

import com.google.gson.annotations.SerializedName

import id.my.xtend.complaint.entities.Service

import java.util.ArrayList

open class ServicesEmbedded {

    @SerializedName("services")
    var services: List<Service> = ArrayList()
}
