/*
 * Starts the activities reachable from the dashboard from the Activity it holds, which unregister
 * clears. Login replaces the whole task and finishes the dashboard. Account management and change
 * password open on top of the dashboard, so Back returns to it.
 */
package id.my.xtend.complaint.activities.dashboard

import android.app.Activity
import android.content.Intent
import id.my.xtend.complaint.activities.accountManagement.AccountManagementActivity
import id.my.xtend.complaint.activities.changePassword.ChangePasswordActivity
import id.my.xtend.complaint.activities.login.LoginActivity

class DashboardRouter(activity: Activity?) : DashboardContracts.Router {

    var activity: Activity? = activity

    override fun unregister() {
        activity = null
    }

    override fun goToLogin() {
        val intent = Intent(activity, LoginActivity::class.java)
        // CLEAR_TASK together with NEW_TASK empties the task, so Back from login cannot return to
        // the dashboard.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        activity?.startActivity(intent)
        activity?.finish()
    }

    override fun gotoAccountManagement() {
        val intent = Intent(activity, AccountManagementActivity::class.java)
        activity?.startActivity(intent)
    }

    override fun gotoChangePassword() {
        val intent = Intent(activity, ChangePasswordActivity::class.java)
        activity?.startActivity(intent)
    }

}
