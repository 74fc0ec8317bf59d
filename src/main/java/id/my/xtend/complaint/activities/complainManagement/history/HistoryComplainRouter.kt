/*
 * Turns the presenter's navigation requests into explicit intents and starts them from the held
 * activity, which the presenter supplies in onCreate and unregister clears.
 */
package id.my.xtend.complaint.activities.complainManagement.history

import android.app.Activity
import android.content.Intent

import id.my.xtend.complaint.activities.complainManagement.add.AddComplainActivity
import id.my.xtend.complaint.activities.complainManagement.detailChat.DetailComplaintChatActivity

class HistoryComplainRouter(var activity: Activity?) :
    HistoryComplainContracts.Router {
    override fun unregister() {
        activity = null
    }

    override fun goToDetailComplain(complainUuid: String?) {
        val intent = Intent(activity, DetailComplaintChatActivity::class.java)
        // Passes the complain uuid under the key "uuid", even when it is null.
        intent.putExtra("uuid", complainUuid)
        activity?.startActivity(intent)
    }

    override fun goToCreateNewComplain() {
        val intent = Intent(activity, AddComplainActivity::class.java)
        activity?.startActivity(intent)
    }
}
