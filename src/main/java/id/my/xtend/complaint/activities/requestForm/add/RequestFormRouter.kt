/*
 * Opens the state selection screen from the held Activity and waits for a result under the given
 * request code, which arrives in that Activity's onActivityResult; unregister drops the Activity
 * reference.
 */
package id.my.xtend.complaint.activities.requestForm.add

import android.app.Activity
import android.content.Intent

import id.my.xtend.complaint.activities.selectorState.selectState.SelectStateActivity

class RequestFormRouter(
    var activity: Activity?
) : RequestFormContracts.Router {
    override fun unregister() {
        activity = null
    }

    override fun goToSelectState(reqCode: Int) {
        val intent = Intent(activity, SelectStateActivity::class.java)
        activity?.startActivityForResult(intent, reqCode)
    }
}
