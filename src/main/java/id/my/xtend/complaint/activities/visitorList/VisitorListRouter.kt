/*
 * Holds the host activity only until unregister clears it; it navigates nowhere.
 */
package id.my.xtend.complaint.activities.visitorList

import android.app.Activity

class VisitorListRouter(var activity: Activity?): VisitorListContracts.Router {
    override fun unregister() {
        activity = null
    }
}
