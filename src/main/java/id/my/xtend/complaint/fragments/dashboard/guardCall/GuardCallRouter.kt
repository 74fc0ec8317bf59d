/*
 * Keeps the host activity until unregister sets it to null; nothing else.
 */
package id.my.xtend.complaint.fragments.dashboard.guardCall

import android.app.Activity

class GuardCallRouter(var activity: Activity?) : GuardCallContracts.Router {
    override fun unregister() {
        activity = null
    }
}
