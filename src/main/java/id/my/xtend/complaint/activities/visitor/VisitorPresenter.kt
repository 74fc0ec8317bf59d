/*
 * Drives the visitor list screen: it asks the interactor for cached or remote visitors, tracks
 * which server page was last loaded, and forwards results and errors to the view. Navigation goes
 * through a router that onCreate builds only when the view supplies an Activity. onDestroy drops
 * the view, interactor and router, so late callbacks reach nothing.
 */
package id.my.xtend.complaint.activities.visitor

import android.app.Activity
import android.os.Bundle
import id.my.xtend.complaint.R
import id.my.xtend.complaint.entities.Visitor
import id.my.xtend.complaint.libraries.Support

class VisitorPresenter(private var view: VisitorContract.View?)
    : VisitorContract.Presenter, VisitorContract.InteractorOutput {

    private var router: VisitorContract.Router? = null
    private var interactor: VisitorContract.Interactor? = VisitorInteractor(this)

    /**
     * These hold the last page the server returned and its page count; both start at 1 and change
     * only in onOnlineData.
     */
    private var currentPage = 1
    private var totalPage = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        var activity: Activity? = null
        if (view?.getActivityContext() is Activity) {
            activity = view?.getActivityContext() as Activity
        }
        if (activity != null) {
            router = VisitorRouter(activity)
        }
    }

    override fun onDestroy() {
        view = null
        interactor?.unregister()
        interactor = null
        router?.unregister()
        router = null
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun prepare(isRefresh: Boolean) {
        fetchData(isRefresh)
    }

    override fun prepareLocalData() {
       interactor?.getLocalData(false)
    }

    override fun fetchData(isRefresh: Boolean) {

        val activity = view?.getActivityContext()
        // Throws if the view is gone or returns no context.
        activity!!

        // For example, with currentPage 3 and totalPage 5, loading more requests page 4. The
        // counter itself moves only when onOnlineData reports the page the server sent.
        val page = if (isRefresh) 1 else currentPage + 1

        if (Support.isNetworkConnected(activity)) {
            // Stops paging past the end: with currentPage 5 and totalPage 5, page 6 is never
            // requested.
            if (page <= totalPage) {
                // Marks the next page as loading; the view's scroll listener waits for its answer.
                if (!isRefresh) view?.appendLoadingList()
                interactor?.getOnlineData(page)
            }
        } else {
            val title = activity.getString(R.string.failed)
            val message = activity.getString(R.string.no_internet_connection)
            view?.alertFailed(title, message)
        }
    }

    override fun gotoDetail(data: String?) {
       router?.gotoDetail(data)
    }

    override fun gotoFavourite() {
        router?.gotoFavourite()
    }

    override fun onLocalData(localData: ArrayList<Visitor>, fromOnline: Boolean) {

        // Cached rows are always broadcast with true. When fromOnline is set, a page-1 refresh
        // follows, and its answer is broadcast with true again.
        if (localData != null) {
            view?.broadcastVisitors(localData, true)
        }
        if (fromOnline) {
            fetchData(true)
        }
    }

    override fun onOnlineData(onlineData: ArrayList<Visitor>, page: Int, pageCount: Int) {
        currentPage = page
        totalPage = pageCount
        if (onlineData != null) {
            // Passes true only for page 1, the same flag that cached data uses; later pages pass
            // false.
            view?.broadcastVisitors(onlineData, page == 1)
        }
    }

    override fun onDataFetchedFailed(title: String?, message: String) {
        view?.alertFailed(title, message ?: "unknown error.")
    }

    override fun failed(message: String) {
        // Errors from the interactor reach the view under a fixed title.
        view?.alertFailed("error", message)
    }

}
