/*
 * Opens the image viewer for a photo list. goToPreview copies the paths into an ArrayList extra
 * along with the start index, and unregister drops the held activity.
 */
package id.my.xtend.complaint.fragments.complainManagement.detail.photo

import android.app.Activity
import android.content.Intent

import id.my.xtend.complaint.activities.camera.ImageViewerActivity

class ComplainDetailPhotoRouter(var activity : Activity?) : ComplainDetailPhotoContracts.Router {
    override fun unregister() {
        activity = null
    }

    override fun goToPreview(photoPathList: List<String>, index: Int) {
        val intent = Intent(activity, ImageViewerActivity::class.java)
        intent.putStringArrayListExtra("file_absolute_path", ArrayList(photoPathList))
        intent.putExtra("startIndex", index)
        activity?.startActivity(intent)
    }

}
