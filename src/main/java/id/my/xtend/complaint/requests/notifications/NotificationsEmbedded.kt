/*
 * Gson fills the list from the "notification" array and leaves it null when that key is absent.
 */
package id.my.xtend.complaint.requests.notifications

import com.google.gson.annotations.SerializedName

import id.my.xtend.complaint.entities.Notifications

class NotificationsEmbedded {

    @SerializedName("notification")
    var notifications: List<Notifications>? = null

}
