/*
 * Defines the contracts of the add-complaint screen. The activity implements View and calls
 * Presenter. Router moves to the camera, the photo preview and site selection, using request codes
 * that return through onActivityResult. Interactor loads categories, deletes photos and submits,
 * and InteractorOutput carries its results back. Presenter.prepareComplain takes nullable category
 * and customer uuids, while Interactor.doComplain needs non-null ones. Nulls must therefore be
 * settled between the two calls.
 */
package id.my.xtend.complaint.activities.complainManagement.add

import id.my.xtend.complaint.base.BaseContracts
import id.my.xtend.complaint.entities.ComplainCategory

object AddComplainContracts {
    interface View : BaseContracts.View {
        fun assignPath(index: Int)
        fun initDropdownCategory(listCategory: ArrayList<ComplainCategory>)
        fun back()
        fun dialog(title: String?, message: String?)
    }

    interface Router : BaseContracts.Router {
        fun goToCamera(path: String, reqCode: Int)
        fun goToPreview(photoPathList: List<String>, index: Int)
        fun goToSelectState(reqCode: Int)
    }

    interface Presenter : BaseContracts.Presenter {
        fun takePhoto(path: String, reqCode: Int)
        fun prepareCategory()
        fun previewPhotos(photoPathList: List<String>, index: Int)
        /**
         * The list is mutable so the entry can be removed in place. The index is reported back
         * through InteractorOutput.onDeleted.
         */
        fun deletePhoto(photoPathList: MutableList<String>, index: Int)
        fun selectSite(reqCode: Int)
        /**
         * The activity passes its selected site uuid as customerUuid.
         */
        fun prepareComplain(place: String, description: String, categoryUuid: String?, customerUuid: String?, pathList: ArrayList<String>)
    }

    interface Interactor : BaseContracts.Interactor {
        fun fetchOnlineCategory()
        fun fetchLocalCategory()
        fun onDeletePhoto(photoPathList: MutableList<String>, index: Int)
        fun doComplain(place: String, description: String, categoryUuid: String, customerUuid: String, pathList: ArrayList<String>)
    }

    interface InteractorOutput : BaseContracts.InteractorOutput {
        /**
         * Categories from the network and from local storage arrive through separate callbacks.
         */
        fun gotOnlineCategory(listCategory: ArrayList<ComplainCategory>)
        fun gotLocalCategory(listCategory: ArrayList<ComplainCategory>)
        fun failed(title: String?, message: String?)
        fun onComplainSuccess()
        fun onDeleted(index: Int)
    }
}
