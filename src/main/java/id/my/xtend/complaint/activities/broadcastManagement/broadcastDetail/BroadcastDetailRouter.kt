/*
 * Keeps the broadcast detail activity reference until unregister sets it to null.
 */
package id.my.xtend.complaint.activities.broadcastManagement.broadcastDetail

import android.app.Activity

class BroadcastDetailRouter(var activity: Activity?) : BroadcastDetailContracts.Router {
    override fun unregister() {
        activity = null
    }
}
