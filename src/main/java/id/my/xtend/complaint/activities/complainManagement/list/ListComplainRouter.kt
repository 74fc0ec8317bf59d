/*
 * Starts the screens that the complaint list leads to, using the Activity given at construction.
 * Once unregister clears it, the navigation calls start nothing.
 */
package id.my.xtend.complaint.activities.complainManagement.list

import android.app.Activity
import android.content.Intent
import id.my.xtend.complaint.activities.complainManagement.add.AddComplainActivity
import id.my.xtend.complaint.activities.complainManagement.detailChat.DetailComplaintChatActivity
import id.my.xtend.complaint.activities.complainManagement.history.HistoryComplainActivity

class ListComplainRouter(var activity: Activity?) : ListComplainContracts.Router {

    override fun unregister() {
        this.activity = null
    }

    override fun goToDetailComplain(complainUuid: String?) {
        val intent = Intent(this.activity, DetailComplaintChatActivity::class.java)
        // Passes the complaint uuid under the key "uuid". It may be null.
        intent.putExtra("uuid", complainUuid)
        this.activity?.startActivity(intent)
    }

    override fun goToCreateNewComplain() {
        val intent = Intent(this.activity, AddComplainActivity::class.java)
        // Does nothing once the activity has been cleared.
        this.activity?.startActivity(intent)
    }

    override fun goToHistoryComplain() {
        val intent = Intent(this.activity, HistoryComplainActivity::class.java)
        this.activity?.startActivity(intent)
    }
}
