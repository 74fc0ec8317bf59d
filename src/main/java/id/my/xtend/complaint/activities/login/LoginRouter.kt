/*
 * Navigates from the login screen: to the dashboard as a fresh task, or to password recovery on
 * top of login.
 */
package id.my.xtend.complaint.activities.login

import android.app.Activity
import android.content.Intent
import id.my.xtend.complaint.activities.dashboard.DashboardActivity
import id.my.xtend.complaint.activities.forgotPassword.ForgotPasswordActivity

class LoginRouter(var activity: Activity?) : LoginContracts.Router {

    override fun unregister() {
        this.activity = null
    }

    override fun goToDashboard() {
        val intent = Intent(this.activity, DashboardActivity::class.java)
        // Clearing the task and finishing this activity leaves no login screen to go back to;
        // forgot password keeps it on the back stack.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        this.activity?.startActivity(intent)
        this.activity?.finish()
    }

    override fun goToForgotPassword() {
        val intent = Intent(this.activity, ForgotPasswordActivity::class.java)
        this.activity?.startActivity(intent)
    }
}
