/*
 * Keeps the host activity until unregister sets it to null; nothing else.
 */
package id.my.xtend.complaint.fragments.dashboard.forum

import android.app.Activity

class ForumRouter(var activity: Activity?) : ForumContracts.Router {
    override fun unregister() {
        activity = null
    }
}
