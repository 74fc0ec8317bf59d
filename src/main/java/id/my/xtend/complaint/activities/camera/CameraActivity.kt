/*
 * A full-screen camera captures a photo into a file path given by the caller, previews it, and
 * returns that path as the activity result. The captured bytes replace the file, then
 * ImageViewerActivity opens in confirmation mode. Only an OK from that preview finishes with
 * RESULT_OK; going back, a camera error or a failed write all return RESULT_CANCELED with the same
 * path. The camera follows the activity lifecycle: it is started on start and resume, stopped on
 * stop and destroyed on destroy.
 */
package id.my.xtend.complaint.activities.camera

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton

import androidx.appcompat.app.AppCompatActivity

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.snackbar.Snackbar
import com.otaliastudios.cameraview.CameraException
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.Flash
import com.otaliastudios.cameraview.Gesture
import com.otaliastudios.cameraview.GestureAction

import id.my.xtend.complaint.R

import java.io.File
import java.io.FileOutputStream
import java.util.ArrayList

class CameraActivity : AppCompatActivity() {

    companion object {
        /**
         * The same key is read from the launching intent and written into the result intent.
         */
        const val FILE_PATH = "file_image_path"
        /**
         * Matches the preview's result in onActivityResult.
         */
        private const val PREVIEW_REQ_CODE = 4077
    }

    var filePath: String? = null

    var camera: CameraView? = null
    var capture: FloatingActionButton? = null
    var switchCamera: ImageButton? = null
    var switchFlash: ImageButton? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_camera)

        // Without this extra, captures are not saved and only show a file-not-found message.
        filePath = if (intent.hasExtra("file_image_path")) intent.getStringExtra("file_image_path") else null

        camera = findViewById(R.id.camera_surface_view)
        camera?.addCameraListener(object : CameraListener() {
            override fun onPictureTaken(byte: ByteArray?) {
                if (filePath != null) {
                    savePhoto(byte)
                } else {
                    // The first child of the content root serves as the Snackbar anchor.
                    val content: View = (findViewById<ViewGroup>(android.R.id.content)).getChildAt(0)
                    Snackbar.make(content, getString(R.string.file_not_found), Snackbar.LENGTH_SHORT).show()
                }
            }

            override fun onCameraError(exception: CameraException) {
                super.onCameraError(exception)
                val content: View = (findViewById<ViewGroup>(android.R.id.content)).getChildAt(0)
                Snackbar.make(content, exception.localizedMessage, Snackbar.LENGTH_SHORT).show()
                // Leaves through onBackPressed, so the caller gets RESULT_CANCELED.
                onBackPressed()
            }
        })
        camera?.mapGesture(Gesture.TAP, GestureAction.FOCUS_WITH_MARKER)
        camera?.mapGesture(Gesture.PINCH, GestureAction.ZOOM)

        switchCamera = findViewById(R.id.switch_camera_button)
        switchCamera?.setOnClickListener {
            camera?.toggleFacing()
        }

        switchFlash = findViewById(R.id.flash_camera_button)
        switchFlash?.setOnClickListener {
            toggleCameraFlash()
        }

        capture = findViewById(R.id.capture_button)
        capture?.setOnClickListener {
            camera?.capturePicture()
        }
    }

    override fun onStart() {
        super.onStart()
        // The isStarted check keeps the calls in onStart and onResume from starting the camera
        // twice.
        if ((camera != null) && !camera!!.isStarted) camera?.start()
    }

    override fun onResume() {
        super.onResume()
        if ((camera != null) && !camera!!.isStarted) camera?.start()
    }

    override fun onStop() {
        super.onStop()
        // Stops the camera only while it runs, so the hardware is released when the screen is
        // hidden.
        if ((camera != null) && camera!!.isStarted) camera?.stop()
    }

    override fun onDestroy() {
        super.onDestroy()
        camera?.destroy()
    }

    // Cycles the flash mode OFF -> ON -> AUTO -> OFF
    private fun toggleCameraFlash() {
        // Any other value, including a null camera, leaves the flash mode and its icon unchanged.
        when (camera?.flash) {
            Flash.OFF -> {
                camera?.flash = Flash.ON
                switchFlash?.setImageResource(R.drawable.ic_flash_on)
            }
            Flash.ON -> {
                camera?.flash = Flash.AUTO
                switchFlash?.setImageResource(R.drawable.ic_flash_auto)
            }
            Flash.AUTO -> {
                camera?.flash = Flash.OFF
                switchFlash?.setImageResource(R.drawable.ic_flash_off)
            }
            else -> {}
        }
    }

    private fun savePhoto(byte: ByteArray?) {
        byte?.let {
            val file = File(filePath)
            // Any earlier capture at this path is removed before the new bytes are written.
            if (file.exists()) file.delete()
            try {
                // use closes the stream even if write throws, and the catch below then reports the
                // failure.
                FileOutputStream(file).use { out ->
                    out.write(byte)
                    out.flush()
                }

                filePath?.let {
                    val intent = Intent(applicationContext, ImageViewerActivity::class.java)
                    val list: ArrayList<String> = arrayListOf()
                    list.add(it)
                    // The viewer gets its paths as a list, even for a single image.
                    intent.putStringArrayListExtra("file_absolute_path", list)
                    intent.putExtra("using_confirmation_view", true)
                    startActivityForResult(intent, PREVIEW_REQ_CODE)
                }
            } catch (e: Exception) {
                val content: View = (findViewById<ViewGroup>(android.R.id.content)).getChildAt(0)
                Snackbar.make(content, e.localizedMessage, Snackbar.LENGTH_SHORT).show()
                onBackPressed()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any other result leaves the camera open so another photo can be taken.
        if ((resultCode == RESULT_OK) && (requestCode == PREVIEW_REQ_CODE)) {
            success()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        val intent = Intent()
        // The path is returned even when the capture is cancelled.
        intent.putExtra(FILE_PATH, filePath)
        setResult(RESULT_CANCELED, intent)
        super.onBackPressed()
    }

    private fun success() {
        val intent = Intent()
        intent.putExtra(FILE_PATH, filePath)
        setResult(RESULT_OK, intent)
        // finish is used instead of onBackPressed so the result stays RESULT_OK.
        finish()
    }
}
