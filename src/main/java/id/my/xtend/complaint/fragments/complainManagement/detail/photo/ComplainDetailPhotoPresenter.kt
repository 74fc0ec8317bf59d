/*
 * Coordinates the photo screen. It builds a router from the view's activity on create, requests
 * pages from the interactor, stores the paging state from each result and passes the bitmaps to
 * the view. onDestroy releases the view, interactor and router, so later callbacks become no-ops.
 */
package id.my.xtend.complaint.fragments.complainManagement.detail.photo

import android.app.Activity
import android.graphics.Bitmap
import android.os.Bundle

import id.my.xtend.complaint.R
import id.my.xtend.complaint.libraries.Support

class ComplainDetailPhotoPresenter(var view: ComplainDetailPhotoContracts.View?) : ComplainDetailPhotoContracts.Presenter, ComplainDetailPhotoContracts.InteractorOutput {
    var interactor: ComplainDetailPhotoContracts.Interactor? = ComplainDetailPhotoInteractor(this)
    var router: ComplainDetailPhotoContracts.Router? = null
    /**
     * page is the last page requested or fetched, nextPage says whether more exist, and pageCounts
     * caps requests. It starts at 1 so the first fetch is allowed.
     */
    var page = 0
    var nextPage = false
    var pageCounts = 1

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        val activity = view?.getActivityContext() as? Activity
        if (activity != null) {
            router = ComplainDetailPhotoRouter(activity)
        }
    }

    override fun onDestroy() {
        view = null
        interactor?.unregister()
        interactor = null

        router?.unregister()
        router = null
    }

    override fun previewPhotos(photoPathList: List<String>, index: Int) {
        router?.goToPreview(photoPathList, index)
    }

    override fun prepareFetchAll(refresh: Boolean) {
        if (refresh) { view?.refreshLoading(true); page = 0 }
        val context = view
            ?.getActivityContext()
        // The view must be attached and have a context, or the !! throws.
        if (Support.isNetworkConnected(context!!)) {
            // Example: after a refresh page is 0, so page 1 is requested. A second call does
            // nothing until onVisitorFetched raises pageCounts, say to 3, after which page 2 is
            // requested.
            if (page < pageCounts) {
                interactor?.fetchVisitorList(++page)
            }
        } else {
            view?.dialog(
                context.getString(R.string.alert),
                context.getString(R.string.no_internet_connection)
            )
        }
    }

    override fun prepareFetchAllNext() {
        if (nextPage) {
            view?.addLoadingItemList()
            prepareFetchAll(false)
        }
    }

    override fun onVisitorFetched(list: List<Bitmap>, currentPage: Int, isNext: Boolean, pageCount: Int) {
        page = currentPage
        this.nextPage = isNext
        pageCounts = pageCount
        // Only the first page asks the view to clear. Later pages ask it to append.
        view?.setList(list, currentPage == 1)
    }

    override fun failed(title: String, message: String) {
        view?.dialog(title, message)
    }

}
