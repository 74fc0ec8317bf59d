/*
 * Keeps the help screen's activity only until unregister clears it.
 */
package id.my.xtend.complaint.activities.help

import android.app.Activity

class HelpRouter(var activity: Activity?) : HelpContracts.Router {
    override fun unregister() {
        activity = null
    }
}
