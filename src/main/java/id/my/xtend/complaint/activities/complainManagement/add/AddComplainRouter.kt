/*
 * Starts the screens that the add-complaint flow navigates to: a camera, a photo viewer and a
 * state selector. The camera and the state selector are started for a result with the caller's
 * request code, so the outcome returns to the activity's onActivityResult. The viewer is started
 * without a result. After unregister the activity is null, and the safe calls skip every start.
 */
package id.my.xtend.complaint.activities.complainManagement.add

import android.app.Activity
import android.content.Intent

import id.my.xtend.complaint.activities.camera.CameraActivity
import id.my.xtend.complaint.activities.camera.ImageViewerActivity
import id.my.xtend.complaint.activities.selectorState.selectState.SelectStateActivity

class AddComplainRouter (activity: Activity?): AddComplainContracts.Router {

    var activity: Activity? = activity

    override fun unregister() {
        activity = null
    }

    override fun goToCamera(path: String, reqCode: Int) {
        val goToCam = Intent(activity, CameraActivity::class.java)
        // Tells the camera screen the file path to use for the photo.
        goToCam.putExtra("file_image_path", path)

        activity?.startActivityForResult(goToCam, reqCode)
    }

    override fun goToPreview(photoPathList: List<String>, index: Int) {
        val goToPreview = Intent(activity, ImageViewerActivity::class.java)
        // The paths are copied into an ArrayList because putStringArrayListExtra accepts only
        // ArrayList<String>.
        val listPair = arrayListOf<String>()

        photoPathList.iterator().forEach {
            listPair.add(it)
        }

        goToPreview.putStringArrayListExtra("file_absolute_path", listPair)
        // Selects which photo the viewer shows first.
        goToPreview.putExtra("startIndex", index)
        activity?.startActivity(goToPreview)
    }

    override fun goToSelectState(reqCode: Int) {
        val goToSelectState = Intent(activity, SelectStateActivity::class.java)
        activity?.startActivityForResult(goToSelectState, reqCode)
    }

}
