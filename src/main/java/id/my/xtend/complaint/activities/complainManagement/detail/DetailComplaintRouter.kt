/*
 * Turns the presenter's navigation requests into intents started from the held Activity. These
 * open the camera for a result with a target path, a chooser for a URL, or the image viewer with
 * paths and a start index. unregister clears the Activity, and after that the start calls do
 * nothing.
 */
package id.my.xtend.complaint.activities.complainManagement.detail

import android.app.Activity
import android.content.Intent
import android.net.Uri
import id.my.xtend.complaint.R
import id.my.xtend.complaint.activities.camera.CameraActivity
import id.my.xtend.complaint.activities.camera.ImageViewerActivity

class DetailComplaintRouter(var activity: Activity?): DetailComplaintContracts.Router {
    override fun unregister() {
        this.activity = null
    }

    override fun goToCamera(path: String, reqCode: Int) {
        val intent = Intent (activity, CameraActivity::class.java)
        intent.putExtra("file_image_path", path)
        // reqCode returns in the Activity's onActivityResult, so the caller can tell which capture
        // finished.
        activity?.startActivityForResult(intent, reqCode)
    }

    override fun redirectToBrowser(url: String) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(url)
        // The chooser lets the user pick which app opens the URL.
        activity?.startActivity(Intent.createChooser(intent, activity?.getString(R.string.select_app_open_file)))
    }

    override fun goToPreview(photoPathList: List<String>, index: Int) {
        val intent = Intent(activity, ImageViewerActivity::class.java)
        // The list is copied because putStringArrayListExtra accepts only an ArrayList.
        intent.putStringArrayListExtra("file_absolute_path", ArrayList(photoPathList))
        intent.putExtra("startIndex", index)
        activity?.startActivity(intent)
    }
}
