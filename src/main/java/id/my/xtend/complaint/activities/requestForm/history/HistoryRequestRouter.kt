/*
 * Opens the detail chat screen for a chosen request from the activity it holds; unregister drops
 * that activity.
 */
package id.my.xtend.complaint.activities.requestForm.history

import android.app.Activity
import android.content.Intent

import id.my.xtend.complaint.activities.requestForm.detailChat.DetailRequestFormChatActivity

class HistoryRequestRouter(var activity: Activity?) : HistoryRequestContracts.Router {

    override fun unregister() {
        activity = null
    }

    override fun goToDetailRequest(complainUuid: String?) {
        val intent = Intent(activity ,DetailRequestFormChatActivity::class.java)

        // The detail screen gets the request uuid under "uuid". After unregister, startActivity is
        // skipped.
        intent.putExtra("uuid", complainUuid)
        activity?.startActivity(intent)
    }

}
