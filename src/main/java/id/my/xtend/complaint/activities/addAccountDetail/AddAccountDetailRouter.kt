/*
 * Navigates from the account detail screen to the update screen. It passes the account uuid as the
 * "uuid" extra and starts that screen for a result, using the activity's update request code.
 */
package id.my.xtend.complaint.activities.addAccountDetail

import android.app.Activity
import android.content.Intent

import id.my.xtend.complaint.activities.addAccountDetail.AddAccountDetailContracts.Router
import id.my.xtend.complaint.activities.updateAccount.UpdateAccountActivity

class AddAccountDetailRouter(var activity: Activity?) : Router {

    override fun unregister() {
        activity = null
    }

    override fun goToEditAccountForUUID(uuid: String) {
        // Does nothing after unregister, or when the held activity is not an
        // AddAccountDetailActivity.
        if (activity is AddAccountDetailActivity) {
            val intent = Intent(activity as AddAccountDetailActivity, UpdateAccountActivity::class.java)
            intent.putExtra("uuid", uuid)
            (activity as AddAccountDetailActivity).startActivityForResult(intent, (activity as AddAccountDetailActivity).UPDATE_ACCOUNT_REQ_CODE)
        }
    }


}
