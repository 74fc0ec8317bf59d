/*
 * Starts the activities reachable from the history screen: the complaint detail screen, which gets
 * the chosen complaint's uuid under the "uuid" extra, and the new-complaint form. After unregister
 * clears the activity, the startActivity calls are skipped.
 */
package id.my.xtend.complaint.activities.complainHandle.history

import android.app.Activity
import android.content.Intent

import id.my.xtend.complaint.activities.complainHandle.detail.HandleDetailComplaintActivity
import id.my.xtend.complaint.activities.complainManagement.add.AddComplainActivity

class HandleHistoryComplainRouter(var activity: Activity?) : HandleHistoryComplainContracts.Router{

    override fun unregister() {
        activity = null
    }

    override fun goToDetailComplain(complainUuid: String?) {
        val intent = Intent(activity, HandleDetailComplaintActivity::class.java)
        intent.putExtra("uuid", complainUuid)

        activity?.startActivity(intent)
    }

    override fun goToCreateNewComplain() {
        val intent = Intent(activity, AddComplainActivity::class.java)

        activity?.startActivity(intent)
    }

}
