/*
 * Router of the account-update screen; it only holds its activity and releases it.
 */
package id.my.xtend.complaint.activities.updateAccount

import android.app.Activity

class UpdateAccountRouter(var activity: Activity?) : UpdateAccountContracts.Router {
    override fun unregister() {
        activity = null
    }
}
