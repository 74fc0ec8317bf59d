/*
 * Starts the screens reachable from the request form list through explicit intents on the held
 * activity. After unregister the activity is null, so every navigation call is skipped by the safe
 * call.
 */
package id.my.xtend.complaint.activities.requestForm.list

import android.app.Activity
import android.content.Intent
import id.my.xtend.complaint.activities.requestForm.add.RequestFormActivity
import id.my.xtend.complaint.activities.requestForm.detailChat.DetailRequestFormChatActivity
import id.my.xtend.complaint.activities.requestForm.history.HistoryRequestActivity

class RequestFormListRouter(var activity: Activity?) : RequestFormListContracts.Router {
    override fun unregister() {
        activity = null
    }

    override fun gotoFormDetail(uuid: String) {
        val intent = Intent(activity, DetailRequestFormChatActivity::class.java)
        // The detail screen receives the form's uuid under the "uuid" extra.
        intent.putExtra("uuid", uuid)
        activity?.startActivity(intent)
    }

    override fun gotoAddForm() {
        val intent = Intent(activity, RequestFormActivity::class.java)
        activity?.startActivity(intent)
    }

    override fun goToHistoryForm() {
        activity?.startActivity(Intent(activity, HistoryRequestActivity::class.java))
    }
}
