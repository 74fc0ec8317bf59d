/*
 * Leaves the forgot-password screen for login, keeping the Activity only until unregister clears
 * it.
 */
package id.my.xtend.complaint.activities.forgotPassword

import android.app.Activity
import android.content.Intent

import id.my.xtend.complaint.activities.login.LoginActivity

class ForgotPasswordRouter(_activity: Activity?) : ForgotPasswordContracts.Router {

    var activity: Activity? = _activity

    override fun unregister() {
        activity = null
    }

    override fun gotoLogin() {
        val intent = Intent(activity, LoginActivity::class.java)
        activity?.startActivity(intent)
        // Finishing removes this screen from the back stack, so back from login does not return
        // here.
        activity?.finish()
    }
}
