package id.my.xtend.complaint.activities.myHomeManageDevice

import android.app.Activity

/**
 * Holds the activity until unregister; this screen navigates nowhere through its router.
 */
class ManageDeviceRouter(var activity: Activity?) : ManageDeviceContracts.Router {

    override fun unregister() {
        activity = null
    }
}
