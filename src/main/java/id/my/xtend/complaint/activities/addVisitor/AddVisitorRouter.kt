/*
 * Opens AddVisitorDetailActivity from the activity it holds, carrying the submitted form fields
 * and the favourite flag as intent extras.
 */
package id.my.xtend.complaint.activities.addVisitor

import android.app.Activity
import android.content.Intent

import id.my.xtend.complaint.activities.addVisitorDetail.AddVisitorDetailActivity

class AddVisitorRouter(var activity: Activity?): AddVisitorContracts.Router {
    override fun unregister() {
        activity = null
    }

    override fun gotoSubmitVisitor(
        visitorName: String?,
        platNumber: String?,
        visitorPurpose: String?,
        visitorRelation: String?,
        uuid: String?,
        startTime: String?,
        endTime: String?,
        vehicleType: String?,
        vehicleColor: String?,
        isFav: Int
    ) {
        // The "uuid" and "isFavourite" keys are the same keys that AddVisitorPresenter reads from
        // its own bundle.
        val intent = Intent(activity, AddVisitorDetailActivity::class.java).apply {
            putExtra("name", visitorName)
            putExtra("platnumber", platNumber)
            putExtra("purpose", visitorPurpose)
            putExtra("relation", visitorRelation)
            putExtra("uuid", uuid)
            putExtra("startTime", startTime)
            putExtra("endTime", endTime)
            putExtra("vehicleType", vehicleType)
            putExtra("vehicleColor", vehicleColor)
            putExtra("isFavourite", isFav)
        }
        // startActivity is used, not startActivityForResult, so the detail screen sends no result
        // back here.
        activity?.startActivity(intent)
    }
}
