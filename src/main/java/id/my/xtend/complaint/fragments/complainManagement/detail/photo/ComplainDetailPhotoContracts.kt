/*
 * Declares the screen's view, presenter, interactor and router roles, each extending a base
 * contract. The presenter implements both Presenter and InteractorOutput, so page results and
 * failures from the interactor come back to it. It hands the bitmaps to the view and sends photo
 * paths with a start index to the router.
 */
package id.my.xtend.complaint.fragments.complainManagement.detail.photo

import android.graphics.Bitmap

import id.my.xtend.complaint.base.BaseContracts

object ComplainDetailPhotoContracts {
    interface Presenter : BaseContracts.Presenter {
        fun prepareFetchAll (refresh: Boolean)
        fun prepareFetchAllNext ()
        fun previewPhotos (photoPathList: List<String>, index: Int)
    }

    interface View : BaseContracts.View {
        fun dialog (title: String, message: String)
        fun refreshLoading (show : Boolean)
        fun addLoadingItemList ()

        fun setList(list: List<Bitmap>, clear: Boolean)
        fun onSuccessFetch (data: List<Bitmap>)
    }

    interface Router : BaseContracts.Router {
        fun goToPreview(photoPathList: List<String>, index: Int)
    }

    interface Interactor : BaseContracts.Interactor {
        fun fetchVisitorList (page: Int)
    }

    interface InteractorOutput : BaseContracts.InteractorOutput {
        /**
         * isNext and pageCount set the presenter's paging state, and currentPage 1 makes the
         * presenter ask the view to replace the list.
         */
        fun onVisitorFetched(list: List<Bitmap>, currentPage: Int, isNext: Boolean, pageCount: Int)
        fun failed(title: String, message: String)
    }
}
