/*
 * Keeps the intercom screen's activity only until unregister clears it.
 */
package id.my.xtend.complaint.activities.intercom

import android.app.Activity

class IntercomRouter(var activity: Activity?) : IntercomContracts.Router {
    override fun unregister() {
        activity = null
    }
}
