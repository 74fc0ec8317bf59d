/*
 * Turns list-screen actions into Activity launches for the form detail, a new form and the history
 * screen. Once unregister clears the activity, the safe calls skip startActivity, so the screens
 * are no longer opened.
 */
package id.my.xtend.complaint.activities.requestFormHandle.list

import android.app.Activity
import android.content.Intent
import id.my.xtend.complaint.activities.requestForm.add.RequestFormActivity
import id.my.xtend.complaint.activities.requestFormHandle.detail.HandleRequestFormDetailActivity
import id.my.xtend.complaint.activities.requestFormHandle.history.HandleHistoryRequestActivity

class HandleRequestFormListRouter(var activity: Activity?): HandleRequestFormListContracts.Router {

    override fun unregister() {
        activity = null
    }

    override fun gotoFormDetail(uuid: String) {
        val intent = Intent(activity, HandleRequestFormDetailActivity::class.java)
        // The detail screen receives the form id under the "uuid" extra key.
        intent.putExtra("uuid", uuid)
        activity?.startActivity(intent)
    }

    override fun gotoAddForm() {
        val intent = Intent(activity, RequestFormActivity::class.java)
        activity?.startActivity(intent)
    }

    override fun goToHistoryForm() {
        val intent = Intent(activity, HandleHistoryRequestActivity::class.java)
        activity?.startActivity(intent)
    }

}
