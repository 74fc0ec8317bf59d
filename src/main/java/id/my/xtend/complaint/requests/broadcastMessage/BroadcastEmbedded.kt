/*
 * Gson model for the broadcastMessage array, read into broadcasts and initialised to an empty
 * list.
 */
package id.my.xtend.complaint.requests.broadcastMessage

import com.google.gson.annotations.SerializedName

import id.my.xtend.complaint.entities.BroadcastMessage

import java.util.ArrayList

open class BroadcastEmbedded {
    @SerializedName("broadcastMessage")
    var broadcasts: List<BroadcastMessage> = ArrayList()
}
