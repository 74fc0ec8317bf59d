/*
 * Keeps the QR scanner activity reference until unregister clears it.
 */
package id.my.xtend.complaint.activities.bookingFacility.scannerQr

import android.app.Activity

class ScannerQRRouter(var activity: Activity?) : ScannerQRContracts.Router {
    override fun unregister() {
        activity = null
    }
}
