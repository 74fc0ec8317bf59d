/*
 * Starts the facility history screen from the activity it was given; once unregister clears that
 * activity, goToHistoryList starts nothing.
 */
package id.my.xtend.complaint.activities.bookingFacility.facilityList

import android.app.Activity
import android.content.Intent

import id.my.xtend.complaint.activities.bookingFacility.facilityHistory.FacilityHistoryActivity

class FacilityListRouter(
    var activity: Activity?
) : FacilityListContracts.Router {

    override fun unregister() {
        activity = null
    }

    override fun goToHistoryList() {
        val intent = Intent(activity, FacilityHistoryActivity::class.java)
        activity?.startActivity(intent)
    }
}
