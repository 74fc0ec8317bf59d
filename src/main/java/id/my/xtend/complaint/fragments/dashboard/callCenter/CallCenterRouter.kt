/*
 * Holds the host activity only so unregister can clear it; there is no navigation.
 */
package id.my.xtend.complaint.fragments.dashboard.callCenter

import android.app.Activity

class CallCenterRouter(var activity: Activity?) : CallCenterContracts.Router {
    override fun unregister() {
        activity = null
    }
}
