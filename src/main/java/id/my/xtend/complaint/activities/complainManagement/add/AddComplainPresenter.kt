/*
 * Drives the add-complaint screen. It checks connectivity and input before forwarding work to the
 * interactor, sends navigation to the router, and turns interactor callbacks into view updates.
 * Categories load in two steps: the cached list is shown first, then an online refresh runs if the
 * network is up. The router exists only when onCreate finds an Activity behind the view. onDestroy
 * unregisters and drops the view, interactor and router, so late callbacks find null and do
 * nothing.
 */
package id.my.xtend.complaint.activities.complainManagement.add

import android.app.Activity
import android.content.Context
import android.os.Bundle

import id.my.xtend.complaint.R
import id.my.xtend.complaint.entities.ComplainCategory
import id.my.xtend.complaint.libraries.Support

class AddComplainPresenter (view: AddComplainContracts.View?): AddComplainContracts.Presenter, AddComplainContracts.InteractorOutput {

    var view: AddComplainContracts.View? = view
    /**
     * The interactor is created at construction time with this presenter as its output.
     */
    var interactor: AddComplainContracts.Interactor? = AddComplainInteractor(this)
    var router: AddComplainContracts.Router? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activity = view?.getActivityContext() as? Activity
        if (activity != null)
            router = AddComplainRouter(activity)
    }
    override fun onDestroy() {
        view = null
        interactor?.unregister()
        interactor = null
        router?.unregister()
        router = null
    }

    override fun takePhoto(path: String, reqCode: Int) {
        router?.goToCamera(path, reqCode)
    }

    override fun previewPhotos(photoPathList: List<String>, index: Int) {
        router?.goToPreview(photoPathList, index)
    }

    override fun prepareComplain(place: String, description: String, categoryUuid: String?, customerUuid: String?, pathList: ArrayList<String>) {
        // The view must still be attached here, because the non-null assertion throws if it is
        // gone.
        val thisContext = view?.getActivityContext()!!

        if (!Support.isNetworkConnected(thisContext)) {
            view?.dialog(thisContext.getString(R.string.error), thisContext.getString(R.string.no_internet_connection))
            return
        }

        // All four fields must be non-blank after trimming. For example, place "  " becomes empty,
        // so the warning dialog is shown and no request is sent.
        if (place != null && place.trim().isNotEmpty() && description != null && description.trim().isNotEmpty()
            && categoryUuid != null && categoryUuid.trim().isNotEmpty() && customerUuid != null && customerUuid.trim().isNotEmpty()) {
            // The progress shown here is dismissed in onComplainSuccess.
            view?.showProgress(null, false)
            interactor?.doComplain(place, description, categoryUuid, customerUuid, pathList)
        } else {
            view?.dialog(thisContext.getString(R.string.failed), thisContext.getString(R.string.warning_message))
        }
    }

    private fun requestOnlineCategory() {
        val thisContext: Context? = view?.getActivityContext()

        // Without a context the refresh is skipped silently, and no dialog is shown.
        if (thisContext != null) {
            if (Support.isNetworkConnected(thisContext))
                interactor?.fetchOnlineCategory()
            else
                view?.dialog(thisContext.getString(R.string.error), thisContext.getString(R.string.no_internet_connection))
        }
    }

    override fun deletePhoto(photoPathList: MutableList<String>, index: Int) {
        interactor?.onDeletePhoto(photoPathList, index)
    }

    override fun prepareCategory() {
        interactor?.fetchLocalCategory()
    }

    override fun selectSite(reqCode: Int) {
        router?.goToSelectState(reqCode)
    }

    override fun onDeleted(index: Int) {
        view?.assignPath(index)
    }

    override fun failed(title: String?, message: String?) {
        view?.dialog(title, message)
    }

    override fun onComplainSuccess() {
        view?.dismissProgress()
        view?.back()
    }

    override fun gotLocalCategory(listCategory: ArrayList<ComplainCategory>) {
        if (listCategory != null)
            view?.initDropdownCategory(listCategory)

        // The online refresh always follows the local load, so the dropdown can be filled twice:
        // first from the cache, then from the server.
        requestOnlineCategory()
    }

    override fun gotOnlineCategory(listCategory: ArrayList<ComplainCategory>) {
        if (listCategory != null)
            view?.initDropdownCategory(listCategory)
    }
}
