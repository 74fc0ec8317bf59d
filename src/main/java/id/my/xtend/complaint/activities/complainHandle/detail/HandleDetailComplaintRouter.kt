/*
 * Turns presenter navigation requests into Activity launches. The camera and file picker are
 * started for a result under the caller's request code. The image viewer and the browser chooser
 * are started without expecting a result. Every launch goes through the held activity, and once
 * unregister clears it, no launch is started.
 */
package id.my.xtend.complaint.activities.complainHandle.detail

import android.app.Activity
import android.content.Intent
import android.net.Uri
import id.my.xtend.complaint.R
import id.my.xtend.complaint.activities.camera.CameraActivity
import id.my.xtend.complaint.activities.camera.ImageViewerActivity
import id.my.xtend.complaint.activities.file.FilePickerActivity

class HandleDetailComplaintRouter(
    var activity: Activity?
) : HandleDetailComplaintContracts.Router {

    override fun unregister() {
        activity = null
    }

    override fun goToCamera(path: String, reqCode: Int) {
        val intent = Intent(activity, CameraActivity::class.java)
        intent.putExtra("file_image_path", path)
        activity?.startActivityForResult(intent, reqCode)
    }

    override fun goToPreview(photoPathList: List<String>, index: Int) {
        val intent = Intent(activity, ImageViewerActivity::class.java)
        // The list is copied into an ArrayList because putStringArrayListExtra accepts only that
        // type; startIndex selects the photo shown first.
        intent.putStringArrayListExtra("file_absolute_path", ArrayList(photoPathList))
        intent.putExtra("startIndex", index)
        activity?.startActivity(intent)
    }

    override fun goToFilePicker(complainUuid: String, requestCode: Int) {
        val intentFilePicker = Intent(activity, FilePickerActivity::class.java)
        // The picker receives a fixed type string and the complaint uuid as extras; its result
        // returns to the activity under requestCode.
        intentFilePicker.putExtra("filePickerType", "handle_detail_complaint_accept")
        intentFilePicker.putExtra("uuid", complainUuid)
        activity?.startActivityForResult(intentFilePicker, requestCode)
    }

    override fun redirectToBrowser(url: String) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(url)
        // A chooser lets the user choose an app to open the URL each time, titled with the
        // select_app_open_file string.
        activity?.startActivity(
            Intent.createChooser(
                intent,
                activity?.getString(R.string.select_app_open_file)
            )
        )
    }
}
