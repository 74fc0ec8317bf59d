package id.my.xtend.complaint.fragments.complainManagement.detail.status

import android.app.Activity

/**
 * The status tab navigates nowhere; the router only holds the host activity until unregistered.
 */
class ComplainDetailStatusRouter(var activity: Activity?) : ComplainDetailStatusContracts.Router {
    override fun unregister() {
        activity = null
    }
}
