/*
 * Opens the camera, the photo viewer and the request detail screen with explicit intents built
 * from the stored activity. After unregister clears that activity, no screen is started.
 */
package id.my.xtend.complaint.activities.requestForm.detailChat

import android.app.Activity
import android.content.Intent

import id.my.xtend.complaint.activities.camera.CameraActivity
import id.my.xtend.complaint.activities.camera.ImageViewerActivity
import id.my.xtend.complaint.activities.requestForm.detail.RequestFormDetailActivity

class DetailRequestFormChatRouter(var activity: Activity?) : DetailRequestFormChatContracts.Router {

    override fun unregister() {
        activity = null
    }

    override fun goToCamera(path: String, reqCode: Int) {
        val intent = Intent(
                activity,
                CameraActivity::class.java
        )
        // The camera receives the target file path, and its result comes back to the activity
        // under reqCode.
        intent.putExtra("file_image_path", path)
        activity?.startActivityForResult(intent, reqCode)
    }

    override fun goToPreview(photoUrlList: List<String>, index: Int) {
        val intent = Intent(
                activity,
                ImageViewerActivity::class.java
        )

        // Copies the list into an ArrayList because putStringArrayListExtra only accepts that
        // type.
        val downloadUrl: ArrayList<String> = photoUrlList.foldIndexed(arrayListOf()){ _, acc, item ->
            acc.apply {
                add(item)
            }
        }

        intent.putStringArrayListExtra("photo_download_url", downloadUrl)
        // The viewer opens at this position; for example, 2 shows the third URL first.
        intent.putExtra("startIndex", index)
        activity?.startActivity(intent)
    }

    override fun goToDetail(uuid: String) {
        val intent = Intent(
                activity,
                RequestFormDetailActivity::class.java
        )
        intent.putExtra("uuid", uuid)
        activity?.startActivity(intent)
    }
}
