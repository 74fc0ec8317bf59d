/*
 * Opens the screens reachable from the handling list by starting activities from the Activity it
 * holds. After unregister clears that Activity, the startActivity calls are skipped.
 */
package id.my.xtend.complaint.activities.complainHandle.list

import android.app.Activity
import android.content.Intent

import id.my.xtend.complaint.activities.complainHandle.detail.HandleDetailComplaintActivity
import id.my.xtend.complaint.activities.complainHandle.history.HandleHistoryComplainActivity
import id.my.xtend.complaint.activities.complainManagement.add.AddComplainActivity

class HandleListComplainRouter constructor(
        var activity: Activity?) : HandleListComplainContracts.Router {

    override fun unregister() {
        activity = null
    }

    override fun goToHandleDetailComplain(complainUuid: String?) {
        val intent = Intent(activity, HandleDetailComplaintActivity::class.java)
        // The detail screen gets the complaint uuid under the "uuid" extra, and that uuid may be
        // null.
        intent.putExtra("uuid", complainUuid)
        activity?.startActivity(intent)
    }

    override fun goToCreateNewComplain() {
        val intent = Intent(activity, AddComplainActivity::class.java)
        activity?.startActivity(intent)
    }

    override fun goToHistoryComplain() {
        val intent = Intent(activity, HandleHistoryComplainActivity::class.java)
        activity?.startActivity(intent)
    }
}
