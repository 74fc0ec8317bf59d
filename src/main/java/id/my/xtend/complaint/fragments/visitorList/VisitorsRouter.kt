/*
 * Starts the add-visitor and visitor-detail activities from the held activity; unregister drops
 * that activity, after which both navigation calls throw.
 */
package id.my.xtend.complaint.fragments.visitorList

import android.app.Activity
import android.content.Intent
import id.my.xtend.complaint.activities.addVisitor.AddVisitorActivity
import id.my.xtend.complaint.activities.visitorDetail.VisitorDetailActivity
import id.my.xtend.complaint.fragments.visitorList.VisitorsContracts.Router

class VisitorsRouter(var activity: Activity?): Router {
    override fun unregister() {
        activity = null
    }

    override fun gotoAddVisitor() {
        // activity!! throws once unregister has cleared the activity.
        Intent(activity!!, AddVisitorActivity::class.java).run {
            activity?.startActivity(this)
        }
    }

    override fun gotoVisitorDetail(uuid: String?) {
        Intent(activity!!, VisitorDetailActivity::class.java).apply {
            // The uuid goes under the extra key "uuid", and a null uuid is still put as an extra.
            putExtra("uuid", uuid)
        }.run {
            activity?.startActivity(this)
        }
    }
}
