/*
 * Turns the presenter's navigation requests into Intents started from the held activity. Camera
 * and file picker use startActivityForResult with the caller's request code, so their results
 * return to that activity. Preview and browser use plain startActivity. unregister drops the
 * activity reference when the presenter is destroyed.
 */
package id.my.xtend.complaint.activities.requestFormHandle.detail

import android.app.Activity
import android.content.Intent
import android.net.Uri
import id.my.xtend.complaint.R
import id.my.xtend.complaint.activities.camera.CameraActivity
import id.my.xtend.complaint.activities.camera.ImageViewerActivity
import id.my.xtend.complaint.activities.file.FilePickerActivity

class HandleRequestFormDetailRouter(activity: Activity?): HandleRequestFormDetailContracts.Router {

    var activity: Activity? = null

    init {
        this.activity = activity
    }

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
        // The list is copied into an ArrayList because the extra accepts only that type.
        intent.putStringArrayListExtra("file_absolute_path", ArrayList(photoPathList))
        intent.putExtra("startIndex", index)
        activity?.startActivity(intent)
    }

    override fun goToFilePicker(formUuid: String, requestCode: Int) {
        val intent = Intent(activity, FilePickerActivity::class.java)
        // The picker gets a fixed type string and the form uuid as extras; its result comes back
        // under requestCode.
        intent.putExtra("filePickerType", "handle_detail_request_form_accept")
        intent.putExtra("uuid", formUuid)
        activity?.startActivityForResult(intent, requestCode)
    }

    override fun redirectToBrowser(url: String) {
        // Wrapping the intent in createChooser makes Android ask which app to open the URL with,
        // titled by select_app_open_file.
        val browserIntent = Intent(Intent.ACTION_VIEW)
        browserIntent.data = Uri.parse(url)
        activity?.startActivity(
            Intent.createChooser(
                browserIntent,
                activity?.getString(R.string.select_app_open_file)
            )
        )
    }
}
