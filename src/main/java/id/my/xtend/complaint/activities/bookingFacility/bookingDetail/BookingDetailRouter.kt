/*
 * Opens the scanner and cancel screens for a booking. Each passes the uuid as "booking_uuid" and
 * uses a request code from BookingDetailActivity, so the result returns to that activity.
 */
package id.my.xtend.complaint.activities.bookingFacility.bookingDetail

import android.app.Activity
import android.content.Intent

import id.my.xtend.complaint.activities.bookingFacility.cancelBooking.CancelBookingActivity
import id.my.xtend.complaint.activities.bookingFacility.scannerQr.ScannerQRActivity

class BookingDetailRouter(var activity: Activity?):BookingDetailContracts.Router{
    override fun unregister() {
        activity = null
    }

    override fun gotoScan(uuid: String?) {
        // The check is false for null too, so after unregister, or for another Activity type,
        // nothing starts.
        if(activity is BookingDetailActivity){
            var intent = Intent(activity, ScannerQRActivity::class.java)
            intent.putExtra("booking_uuid", uuid)
            activity?.startActivityForResult(intent, (activity as BookingDetailActivity).QR_REQ_CODE)
        }
    }
    override fun gotoCancel(uuid: String?) {
        var intent = Intent(activity, CancelBookingActivity::class.java)
        intent.putExtra("booking_uuid", uuid)
        // With a null activity, the safe call skips evaluating its arguments. Otherwise, the cast
        // requires a BookingDetailActivity.
        activity?.startActivityForResult(intent, (activity as BookingDetailActivity).CANCEL_CODE)
    }
}
