/*
 * Opens the request detail screen for a chosen form, passing its uuid as the "uuid" extra; after
 * unregister the activity is null, so startActivity is skipped.
 */
package id.my.xtend.complaint.activities.requestFormHandle.history

import android.app.Activity
import android.content.Intent

import id.my.xtend.complaint.activities.requestFormHandle.detail.HandleRequestFormDetailActivity

class HandleHistoryRequestRouter(var activity: Activity?) : HandleHistoryRequestContracts.Router {
    override fun unregister() {
        this.activity = null
    }

    override fun goToDetailRequest(complainUuid: String) {
        val intent = Intent(activity, HandleRequestFormDetailActivity::class.java)
        intent.putExtra("uuid", complainUuid)
        activity?.startActivity(intent)
    }
}
