/*
 * Holds the add-account screen's activity only until unregister clears it.
 */
package id.my.xtend.complaint.activities.addAccount

import android.app.Activity

class AddAccountRouter(var activity: Activity?) : AddAccountContracts.Router {
    override fun unregister() {
        activity = null
    }
}
