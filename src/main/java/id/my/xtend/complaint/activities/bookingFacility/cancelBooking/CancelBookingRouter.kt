/*
 * Ends the cancel screen with RESULT_OK and the booking uuid in the "uuid" extra; once unregister
 * clears the activity, these calls do nothing.
 */
package id.my.xtend.complaint.activities.bookingFacility.cancelBooking

import android.app.Activity
import android.content.Intent

class CancelBookingRouter(var activity: Activity?) : CancelBookingContracts.Router {
    override fun unregister() {
        activity = null
    }

    override fun finishWithResult(uuid: String) {
        activity?.setResult(Activity.RESULT_OK, Intent().putExtra("uuid", uuid))
        activity?.finish()
    }
}
