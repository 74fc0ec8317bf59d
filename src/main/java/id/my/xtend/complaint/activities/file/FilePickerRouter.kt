package id.my.xtend.complaint.activities.file

import android.app.Activity

/**
 * The picker navigates nowhere itself: it only returns its result to the caller.
 */
class FilePickerRouter(var activity: Activity?) : FilePickerContracts.Router {
    override fun unregister() {
        activity = null
    }
}
