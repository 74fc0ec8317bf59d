/*
 * Opens the broadcast detail screen for the selected item by passing its uuid as the "uuid" extra.
 * After unregister clears the activity, startActivity is skipped.
 */
package id.my.xtend.complaint.activities.broadcastManagement.broadcastList

import android.app.Activity
import android.content.Intent

import id.my.xtend.complaint.activities.broadcastManagement.broadcastDetail.BroadcastDetailActivity

class BroadcastListRouter(var activity: Activity?): BroadcastListContracts.Router {

    override fun unregister() {
        activity = null
    }

    override fun goToDetailBroadcast(uuid: String?) {
        val intent = Intent(activity, BroadcastDetailActivity::class.java)
        intent.putExtra("uuid", uuid)
        activity?.startActivity(intent)
    }

}
