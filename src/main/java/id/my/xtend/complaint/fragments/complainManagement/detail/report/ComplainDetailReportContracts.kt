/*
 * Declares the contracts for a photo report screen split into view, presenter, interactor and
 * router. The presenter asks the interactor for pages, the interactor answers through
 * InteractorOutput, and the presenter passes lists and dialogs on to the view.
 */
package id.my.xtend.complaint.fragments.complainManagement.detail.report

import id.my.xtend.complaint.base.BaseContracts
import id.my.xtend.complaint.entities.ComplainPhotoEntity

object ComplainDetailReportContracts {

    interface View: BaseContracts.View {
        fun dialog(title: String, message: String)
        fun setList(list: MutableList<ComplainPhotoEntity>, clear: Boolean)
        fun refreshLoading(show: Boolean)
        fun addLoadingItemList()
        fun onSuccessFetch(data: MutableList<ComplainPhotoEntity>)
    }

    interface  Presenter: BaseContracts.Presenter {
        fun prepareFetchAll(refresh: Boolean)
        fun prepareFetchAllNext()
    }

    interface Interactor: BaseContracts.Interactor {
        fun fetchVisitorList(page: Int)
    }

    interface InteractorOutput: BaseContracts.InteractorOutput {
        /**
         * Carries the page just loaded, whether more pages follow and the total page count, which
         * the presenter stores to decide its next request.
         */
        fun onVisitorFetched(list: MutableList<ComplainPhotoEntity>, currentPage: Int, isNext: Boolean, pageCount: Int)
        fun failed(title: String, message: String)
    }

    interface Router: BaseContracts.Router {
        fun goToPreview(photoPathList: MutableList<String>, index: Int)
    }
}
