/*
 * Presenter that pages through photo requests via its interactor, receives each result as
 * InteractorOutput and forwards lists and errors to the view. It builds its interactor at
 * construction and its router only in onCreate. The fields page, nextPage and pageCounts are
 * rewritten by every result and decide whether a further request is made. onDestroy drops the
 * view, interactor and router.
 */
package id.my.xtend.complaint.fragments.complainManagement.detail.report

import android.app.Activity
import android.os.Bundle
import id.my.xtend.complaint.R
import id.my.xtend.complaint.entities.ComplainPhotoEntity
import id.my.xtend.complaint.libraries.Support

class ComplainDetailReportPresenter(
    var view: ComplainDetailReportContracts.View?
): ComplainDetailReportContracts.Presenter , ComplainDetailReportContracts.InteractorOutput {
    var interactor: ComplainDetailReportContracts.Interactor? = ComplainDetailReportInteractor(this)
    var router: ComplainDetailReportContracts.Router? = null

    /**
     * Zero means nothing is loaded yet. It is incremented before each request, so the first
     * request asks for page 1.
     */
    var page: Int = 0
    var nextPage: Boolean = false
    var pageCounts: Int = 1

    override fun onPause() {
        super.onPause()
    }
    override fun onResume() {
        super.onResume()
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        val activity = view?.getActivityContext() as? Activity
        if (activity != null) {
            this.router = ComplainDetailReportRouter(activity)
        }
    }
    override fun onDestroy() {
        this.view = null
        this.interactor?.unregister()
        this.interactor = null
        this.router?.unregister()
        this.router = null
    }

    override fun prepareFetchAll(refresh: Boolean) {
        if (refresh) {
            view?.refreshLoading(true)
            this.page = 0
        }

        // Throws if called after onDestroy has cleared the view.
        val context = this.view?.getActivityContext()!!

        if (Support.isNetworkConnected(context)) {
            // With page 2 and pageCounts 3, page 3 is requested; at page 3 no request is made.
            if (this.page < this.pageCounts) {
                this.interactor?.fetchVisitorList(++this.page)
            }
        } else {
            view?.dialog(context.getString(R.string.alert), context.getString(R.string.no_internet_connection))
        }
    }

    override fun prepareFetchAllNext() {
        if (this.nextPage) {
            view?.addLoadingItemList()
            this.prepareFetchAll(false)
        }
    }

    override fun onVisitorFetched(
        list: MutableList<ComplainPhotoEntity>,
        currentPage: Int,
        isNext: Boolean,
        pageCount: Int
    ) {
        this.page = currentPage
        this.nextPage = isNext
        this.pageCounts = pageCount
        // Clear is true only for the first page.
        view?.setList(list, currentPage == 1)
    }

    override fun failed(title: String, message: String) {
        view?.dialog(title, message)
    }
}
