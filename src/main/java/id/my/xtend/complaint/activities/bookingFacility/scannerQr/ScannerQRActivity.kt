/*
 * Hosts a QR scanner fragment and turns the first barcode it reads into a check-in request through
 * the presenter. The isPosted flag lets one scan through at a time. It is set on the first
 * onRetrieved and cleared only when an error dialog is closed, so a failed check-in allows another
 * scan. On success the screen returns RESULT_OK with the new status under BOOKING_STATUS, and back
 * navigation returns RESULT_CANCELED.
 */
package id.my.xtend.complaint.activities.bookingFacility.scannerQr

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.Toolbar

import com.google.android.gms.samples.vision.barcodereader.BarcodeCapture
import com.google.android.gms.samples.vision.barcodereader.BarcodeGraphic
import com.google.android.gms.vision.barcode.Barcode
import com.google.android.material.snackbar.Snackbar

import id.my.xtend.complaint.R
import id.my.xtend.complaint.base.BaseActivity

import xyz.belvi.mobilevisionbarcodescanner.BarcodeRetriever

class ScannerQRActivity : BaseActivity(), ScannerQRContracts.View, BarcodeRetriever {
    var presenter: ScannerQRContracts.Presenter?
    var scanner: BarcodeCapture? = null
    var isPosted = false

    init {
        // Built in init, so the presenter exists before onCreate forwards the intent extras to it.
        presenter = ScannerQRPresenter(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_scanner_qr)

        presenter?.onCreate(intent.extras)
        // Looked up after setContentView inflates the layout that contains the fragment;
        // setRetrieval then routes the scan callbacks to this activity.
        scanner = supportFragmentManager.findFragmentById(R.id.qr_scanner) as BarcodeCapture
        scanner?.setRetrieval(this)

        initToolbar()
    }

    override fun onResume() {
        super.onResume()
        presenter?.onResume()
    }

    override fun onPause() {
        super.onPause()
        presenter?.onPause()
    }

    override fun onDestroy() {
        presenter?.onDestroy()
        presenter = null
        super.onDestroy()
    }

    override fun onBitmapScanned(sparseArray: SparseArray<Barcode>?) {}

    override fun onRetrievedMultiple(closetToClick: Barcode?, barcode: MutableList<BarcodeGraphic>?) {}

    override fun onRetrieved(barcode: Barcode?) {
        // Scan callbacks keep arriving while the camera runs; without this guard each further read
        // of a code would send another request.
        if (!isPosted) {
            isPosted = true

            barcode?.let {
                presenter?.prepareCheckIn(it.displayValue)
            }
        }
    }

    override fun onRetrievedFailed(reason: String?) {
        // A dialog must be shown on the UI thread, and this scanner callback is not guaranteed to
        // arrive there.
        runOnUiThread {
            dialog(getString(R.string.failed), reason)
        }
    }

    override fun onPermissionRequestDenied() {
        val snackBar = Snackbar.make(
            (findViewById<View>(android.R.id.content) as? ViewGroup)?.getChildAt(0)!!,
            getString(R.string.no_camera_permission), Snackbar.LENGTH_SHORT
        )
        snackBar.show()
        // Closes the screen right after the notice, since scanning cannot work without the camera
        // permission.
        onBackPressed()
    }

    private fun initToolbar() {
        val toolbar: Toolbar? = findViewById(R.id.toolbar)
        toolbar?.title = getString(R.string.scan_barcode)
        toolbar?.navigationIcon = getDrawable(R.drawable.ic_chevron_left_white)
        toolbar?.setNavigationOnClickListener {
            onBackPressed()
        }
    }

    override fun dialog(title: String?, message: String?) {
        showDialog(title, message) {
            // Runs when the dialog is closed and re-arms onRetrieved for the next scan.
            isPosted = false
        }
    }

    override fun success(bookingUuid: String, status: Int) {
        val data = Intent()
        data.putExtra(BOOKING_STATUS, status)
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    override fun onBackPressed() {
        // Only success sets RESULT_OK, so the caller can tell a cancelled scan from a completed
        // check-in.
        setResult(Activity.RESULT_CANCELED)
        super.onBackPressed()
    }

    companion object {
        const val BOOKING_STATUS = "booking_latest_status"
    }
}
