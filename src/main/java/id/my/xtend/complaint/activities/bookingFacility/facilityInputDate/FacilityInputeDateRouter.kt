/*
 * Keeps the facility date screen's activity until unregister sets it to null.
 */
package id.my.xtend.complaint.activities.bookingFacility.facilityInputDate

import android.app.Activity

class FacilityInputeDateRouter(var activity: Activity?) : FacilityInputeDateContracts.Router {
    override fun unregister() {
        activity = null
    }
}
