/*
 * Keeps the host activity until unregister sets it to null; nothing else.
 */
package id.my.xtend.complaint.fragments.dashboard.emergency

import android.app.Activity

class EmergencyRouter(var activity: Activity?) : EmergencyContracts.Router {
    override fun unregister() {
        activity = null
    }
}
