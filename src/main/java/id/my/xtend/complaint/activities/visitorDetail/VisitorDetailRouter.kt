/*
 * Navigates from the visitor detail screen to the dashboard by starting it and finishing the held
 * activity, which unregister clears so the reference is released.
 */
package id.my.xtend.complaint.activities.visitorDetail

import android.app.Activity
import android.content.Intent
import id.my.xtend.complaint.activities.dashboard.DashboardActivity

class VisitorDetailRouter(var activity: Activity?): VisitorDetailContracts.Router {
    override fun unregister() {
        activity = null
    }

    override fun gotoDashboard() {
        Intent(activity, DashboardActivity::class.java).run {
            activity?.startActivity(this)
            activity?.finish()
        }
    }
}
