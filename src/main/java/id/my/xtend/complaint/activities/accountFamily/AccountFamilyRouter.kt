/*
 * Opens the add-account and account-detail screens from the held Activity; once unregister clears
 * it, startActivity is skipped through the safe call.
 */
package id.my.xtend.complaint.activities.accountFamily

import android.app.Activity
import android.content.Intent
import id.my.xtend.complaint.activities.addAccount.AddAccountActivity
import id.my.xtend.complaint.activities.addAccountDetail.AddAccountDetailActivity

class AccountFamilyRouter(var activity: Activity?): AccountFamilyContract.Router {

    override fun unregister() {
        activity = null
    }

    override fun gotoDetail(accountId: String) {
        val intent = Intent(activity, AddAccountDetailActivity::class.java)
        // The detail screen gets the account id under the "uuid" extra key.
        intent.putExtra("uuid", accountId)
        activity?.startActivity(intent)
    }

    override fun addNew() {
        val intent = Intent(activity, AddAccountActivity::class.java)
        activity?.startActivity(intent)
    }
}
