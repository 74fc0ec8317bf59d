package id.my.xtend.complaint.activities.myHomeAddDevice

import android.app.Activity

/**
 * Holds the activity until unregister; this screen navigates nowhere through its router.
 */
class MyHomeAddDeviceRouter(var activity: Activity?) : MyHomeAddDeviceContracts.Router {

    override fun unregister() {
        activity = null
    }
}
