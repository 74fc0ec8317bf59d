/*
 * Handles navigation away from the facility detail screen: opening date input for a result, or
 * returning OK to the previous screen and closing.
 */
package id.my.xtend.complaint.activities.bookingFacility.facilityDetail

import android.app.Activity
import android.content.Intent

import id.my.xtend.complaint.activities.bookingFacility.facilityInputDate.FacilityInputeDateActivity
import id.my.xtend.complaint.activities.bookingFacility.facilityList.FacilityListActivity

class FacilityDetailRouter(var activity: Activity?): FacilityDetailContracts.Router {
    override fun unregister() {
        activity = null
    }

    override fun gotoInputDate() {
        val mIntent = Intent(activity, FacilityInputeDateActivity::class.java)
        // Request code 25 identifies the date result when it comes back to this Activity.
        activity?.startActivityForResult(mIntent, 25)
    }

    override fun gotoFacilityList() {
        val mIntent = Intent(activity, FacilityListActivity::class.java)
        // The result is set before finish so the caller receives RESULT_OK.
        activity?.setResult(Activity.RESULT_OK, mIntent)
        activity?.finish()
    }
}
