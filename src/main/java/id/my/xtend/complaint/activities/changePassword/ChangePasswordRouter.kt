/*
 * Going back only finishes the activity; after unregister it does nothing.
 */
package id.my.xtend.complaint.activities.changePassword

import android.app.Activity

class ChangePasswordRouter(var activity: Activity?) : ChangePasswordContracts.Router {
    override fun unregister() {
        activity = null
    }

    override fun back() {
        activity?.finish()
    }
}
