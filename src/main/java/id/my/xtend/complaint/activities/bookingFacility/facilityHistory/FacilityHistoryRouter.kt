/*
 * Turns the presenter's navigation requests into activity starts from the held activity.
 * unregister clears that activity, after which goToScanner does nothing and the other calls start
 * nothing.
 */
package id.my.xtend.complaint.activities.bookingFacility.facilityHistory

import android.app.Activity
import android.content.Intent

import id.my.xtend.complaint.activities.bookingFacility.bookingDetail.BookingDetailActivity
import id.my.xtend.complaint.activities.bookingFacility.facilityList.FacilityListActivity
import id.my.xtend.complaint.activities.bookingFacility.scannerQr.ScannerQRActivity

class FacilityHistoryRouter(var activity: Activity?): FacilityHistoryContracts.Router {


    override fun unregister() {
        activity = null
    }

    override fun gotoFacilityList() {
        val intent = Intent(activity, FacilityListActivity::class.java)
        activity?.startActivity(intent)
    }

    override fun goToScanner(bookingUuid: String) {

        activity?.let {

            // The scanner is launched only from FacilityHistoryActivity, for a result with its
            // QR_REQ_CODE, so the scan result returns to that screen.
            if(it is FacilityHistoryActivity) {
                val intent = Intent(it, ScannerQRActivity::class.java).apply {
                    putExtra("booking_uuid", bookingUuid)
                }
                it.startActivityForResult(intent, it.QR_REQ_CODE)
            }

        }

    }

    override fun gotoDetail(uuid: String?) {
        val intent = Intent(activity, BookingDetailActivity::class.java)
        // uuid may be null, in which case the extra carries null.
        intent.putExtra("uuid", uuid)
        activity?.startActivity(intent)
    }
}
