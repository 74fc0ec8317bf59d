/*
 * Keeps the host activity until unregister sets it to null; nothing else.
 */
package id.my.xtend.complaint.fragments.dateTime.date

import android.app.Activity

class DateRouter(var activity: Activity?) : DateContracts.Router {
    override fun unregister() {
        activity = null
    }
}
