/*
 * Opens the image viewer with the given photo paths and start index. It forgets its activity on
 * unregister, so no activity is held afterwards.
 */
package id.my.xtend.complaint.fragments.complainManagement.detail.report

import android.app.Activity
import android.content.Intent
import id.my.xtend.complaint.activities.camera.ImageViewerActivity

class ComplainDetailReportRouter(
    var activity: Activity?
): ComplainDetailReportContracts.Router {
    override fun unregister() {
        this.activity = null
    }

    override fun goToPreview(photoPathList: MutableList<String>, index: Int) {
        var intent = Intent(this.activity, ImageViewerActivity::class.java)
        // The extra needs an ArrayList, so the list is copied into one.
        intent?.putStringArrayListExtra("file_absolute_path", ArrayList(photoPathList))
        intent?.putExtra("startIndex", index)
        activity?.startActivity(intent)
    }
}
