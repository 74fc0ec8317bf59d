package id.my.xtend.complaint.activities.myHomeCamera

import android.app.Activity

/**
 * Holds the activity until unregister; this screen navigates nowhere through its router.
 */
class MyHomeCameraRouter(var activity: Activity?) : MyHomeCameraContracts.Router {

    override fun unregister() {
        activity = null
    }
}
