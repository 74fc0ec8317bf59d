/*
 * Keeps the host activity until unregister sets it to null; nothing else.
 */
package id.my.xtend.complaint.fragments.dateTime.time

import android.app.Activity

class TimeRouter(var activity: Activity?) : TimeContracts.Router {
    override fun unregister() {
        activity = null
    }
}
