// Stand-in for BarcodeCapture and BarcodeGraphic of xyz.belvi.mobilevision:barcodescanner, not served.
// The camera is a device: this fragment decodes the frames it is shown (scan) with zxing and reports
// each code found to its BarcodeRetriever; without the CAMERA permission it asks for it, and a refusal
// reaches onPermissionRequestDenied.
package com.google.android.gms.samples.vision.barcodereader

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.gms.vision.barcode.Barcode
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.ReaderException
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import xyz.belvi.mobilevisionbarcodescanner.BarcodeRetriever

/** A code drawn over the preview; this stand-in draws none. */
class BarcodeGraphic

class BarcodeCapture : Fragment() {
    private var retriever: BarcodeRetriever? = null

    fun setRetrieval(retriever: BarcodeRetriever?) {
        this.retriever = retriever
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(inflater.context).apply { gravity = Gravity.CENTER; text = "\u25A2" }

    override fun onStart() {
        super.onStart()
        if (!granted()) requestPermissions(arrayOf(Manifest.permission.CAMERA), PERMISSION_REQUEST)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode == PERMISSION_REQUEST && grantResults.any { it != PackageManager.PERMISSION_GRANTED })
            retriever?.onPermissionRequestDenied()
    }

    /**
     * The camera sees [frame]: a code found in it is reported through onRetrieved and returned; a frame
     * without one (or any frame while the camera may not run) gives null and no report, as on a device.
     */
    fun scan(frame: Bitmap): Barcode? {
        if (!granted()) return null
        val pixels = IntArray(frame.width * frame.height)
        frame.getPixels(pixels, 0, frame.width, 0, 0, frame.width, frame.height)
        val text = try {
            MultiFormatReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(frame.width, frame.height, pixels))),
                mapOf(DecodeHintType.TRY_HARDER to true)).text
        } catch (e: ReaderException) {
            return null
        }
        return Barcode(text).also { retriever?.onRetrieved(it) }
    }

    private fun granted() = requireContext().checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED

    private companion object {
        const val PERMISSION_REQUEST = 9241
    }
}
