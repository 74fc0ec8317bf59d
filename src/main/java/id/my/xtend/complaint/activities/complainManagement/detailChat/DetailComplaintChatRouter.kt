/*
 * Turns presenter navigation requests into intents started from the held Activity: a camera
 * capture that returns a result, a photo viewer opened at a start index, and the complaint detail
 * screen; unregister drops the Activity.
 */
package id.my.xtend.complaint.activities.complainManagement.detailChat

import android.app.Activity
import android.content.Intent

import id.my.xtend.complaint.activities.camera.CameraActivity
import id.my.xtend.complaint.activities.camera.ImageViewerActivity
import id.my.xtend.complaint.activities.complainManagement.detail.DetailComplaintActivity

class DetailComplaintChatRouter(var activity: Activity?) : DetailComplaintChatContracts.Router {
    override fun unregister() {
        activity = null
    }

    override fun goToCamera(path: String, reqCode: Int) {
        var intent: Intent = Intent(activity, CameraActivity::class.java)
        // The target path goes under the file_image_path extra, and the result returns to the
        // activity tagged with reqCode.
        intent.putExtra("file_image_path", path)
        activity?.startActivityForResult(intent, reqCode)
    }

    override fun goToPreview(photoUrlList: List<String>, index: Int) {
        // Copied into a new ArrayList because putStringArrayListExtra takes an ArrayList; the cast
        // below succeeds since the list is created as one.
        val mPhotoMaps: MutableList<String> = ArrayList(photoUrlList.size)
        mPhotoMaps.addAll(photoUrlList)

        var intent: Intent = Intent(activity, ImageViewerActivity::class.java)
        intent.putStringArrayListExtra("photo_download_url", mPhotoMaps as ArrayList<String>?)
        intent.putExtra("startIndex", index)
        activity?.startActivity(intent)
    }

    override fun goToDetail(uuid: String) {
        var intentDetail: Intent = Intent(activity, DetailComplaintActivity::class.java)
        intentDetail.putExtra("uuid", uuid)
        activity?.startActivity(intentDetail)
    }
}
