/*
 * Starts the other activities reachable from the account screen, holding a nullable activity that
 * `unregister` clears. Every navigation is skipped once the activity is null.
 */
package id.my.xtend.complaint.fragments.account

import android.app.Activity
import android.content.Intent

import id.my.xtend.complaint.activities.accountFamily.AccountFamilyActivity
import id.my.xtend.complaint.activities.changePassword.ChangePasswordActivity
import id.my.xtend.complaint.activities.help.HelpActivity
import id.my.xtend.complaint.activities.login.LoginActivity
import id.my.xtend.complaint.activities.updateMe.UpdateMeActivity

class AccountRouter(var activity:Activity?) : AccountContracts.Router {
    override fun unregister() {
        this.activity = null
    }


    override fun gotoEditMe(uuid: String?) {
        val intent = Intent(this.activity, UpdateMeActivity::class.java)
        // The destination reads the user to edit from the "uuid" extra, which may be null.
        intent.putExtra("uuid", uuid)
        this.activity?.startActivity(intent)
    }

    override fun goToParentAccount(){
        val intent = Intent(this.activity, AccountFamilyActivity::class.java)
        this.activity?.startActivity(intent)
    }

    override fun goToChangePassword() {
        val intent = Intent(this.activity, ChangePasswordActivity::class.java)
        this.activity?.startActivity(intent)
    }

    override fun goToLogin() {
        val intent = Intent(this.activity, LoginActivity::class.java)
        // Starts login in a new task and clears the existing task, so back navigation cannot
        // return to the signed-out screens. The current activity is also finished.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK.or(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        this.activity?.startActivity(intent)
        this.activity?.finish()
    }

    override fun gotoHelp() {
        val intent = Intent(this.activity, HelpActivity::class.java)
        this.activity?.startActivity(intent)
    }

}
