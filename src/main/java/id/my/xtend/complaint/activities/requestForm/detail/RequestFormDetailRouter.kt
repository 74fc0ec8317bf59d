/*
 * Turns presenter navigation requests into Activity launches: the camera for a result, the image
 * viewer at a start index, and an app chooser for opening a URL. Every launch goes through the
 * held Activity, so after unregister the start calls are skipped.
 */
package id.my.xtend.complaint.activities.requestForm.detail

import android.app.Activity
import android.content.Intent
import android.net.Uri

import id.my.xtend.complaint.R
import id.my.xtend.complaint.activities.camera.CameraActivity
import id.my.xtend.complaint.activities.camera.ImageViewerActivity

class RequestFormDetailRouter(var activity: Activity?)
    : RequestFormDetailContracts.Router {

    override fun unregister() {
        activity = null
    }

    override fun goToCamera(path: String, reqCode: Int) {
        val cameraIntent = Intent(activity, CameraActivity::class.java)
        cameraIntent.putExtra("file_image_path", path)
        // The camera's result returns to the Activity's onActivityResult under reqCode, which the
        // caller uses to tell requests apart.
        activity?.startActivityForResult(cameraIntent, reqCode)
    }

    override fun goToPreview(photoPathList: List<String>, index: Int) {
        val imageViewerIntent = Intent(activity, ImageViewerActivity::class.java)
        // putStringArrayListExtra needs an ArrayList, so any List is copied into one here.
        imageViewerIntent.putStringArrayListExtra("file_absolute_path", ArrayList(photoPathList))
        imageViewerIntent.putExtra("startIndex", index)
        activity?.startActivity(imageViewerIntent)
    }

    override fun redirectToBrowser(url: String) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(url)
        // The chooser asks the user to pick an app each time instead of using a default handler.
        activity?.startActivity(Intent.createChooser(intent,
            activity?.getString(R.string.select_app_open_file)
        ))
    }
}
