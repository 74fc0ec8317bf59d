/*
 * Turns the presenter's navigation requests into activity starts from the held Activity. After
 * unregister the activity is null, so starts are skipped.
 */
package id.my.xtend.complaint.activities.accountManagement

import android.app.Activity
import android.content.Intent
import id.my.xtend.complaint.activities.addAccount.AddAccountActivity
import id.my.xtend.complaint.activities.login.LoginActivity
import id.my.xtend.complaint.activities.updateMe.UpdateMeActivity

class AccountManagementRouter(var activity: Activity?): AccountManagementContracts.Router {
    override fun unregister() {
        activity = null
    }

    override fun gotoEditMe(uuid: String) {
        val intent = Intent(activity, UpdateMeActivity::class.java)
        // The target screen receives the uuid as the "uuid" extra.
        intent.putExtra("uuid", uuid)
        activity?.startActivity(intent)
    }

    override fun gotoParentAccount() {
        val intent = Intent(activity, AddAccountActivity::class.java)
        activity?.startActivity(intent)
    }

    override fun goToLogin() {
        val intent = Intent(activity, LoginActivity::class.java)
        // CLEAR_TASK together with NEW_TASK empties the back stack, so Back after logout cannot
        // return here; finish also closes this activity.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        activity?.startActivity(intent)
        activity?.finish()
    }
}
