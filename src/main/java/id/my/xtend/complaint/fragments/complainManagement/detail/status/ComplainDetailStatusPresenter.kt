/*
 * Drives paging of status logs for the fragment. It tracks the last page, whether another page
 * remains and the total page count, and it asks the interactor for a page only while the network
 * is up and the count allows it. Results from the interactor update that state and are pushed to
 * the view, and failures become dialogs. onDestroy drops the view, interactor and router, so later
 * callbacks reach nothing.
 */
package id.my.xtend.complaint.fragments.complainManagement.detail.status

import android.app.Activity
import android.os.Bundle

import id.my.xtend.complaint.R
import id.my.xtend.complaint.entities.ComplainStatusLog
import id.my.xtend.complaint.libraries.Support

class ComplainDetailStatusPresenter(view: ComplainDetailStatusContracts.View?) :
    ComplainDetailStatusContracts.Presenter, ComplainDetailStatusContracts.InteractorOutput {
    var view: ComplainDetailStatusContracts.View?
    var interactor: ComplainDetailStatusContracts.Interactor?
    var router: ComplainDetailStatusContracts.Router? = null
    /**
     * page is the last page requested or reported; pageCounts starts at 1 so the first call can
     * fetch page 1 before any total is known.
     */
    var page = 0
    var nextPage = false
    var pageCounts = 1

    init {
        this.view = view
        interactor = ComplainDetailStatusInteractor(this)
    }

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
            router = ComplainDetailStatusRouter(activity)
        }
    }

    override fun onDestroy() {
        view = null
        interactor?.unregister()
        interactor = null
        router?.unregister()
        router = null
    }

    /**
     * Example: with refresh true, page resets to 0, and with pageCounts 1 the check 0 < 1 passes,
     * so page 1 is requested. A later call with refresh false finds 1 < 1 false and asks for
     * nothing until a result raises pageCounts.
     */
    override fun prepareFetchAll(refresh: Boolean) {
        if (refresh) {
            view?.refreshLoading(true)
            page = 0
        }
        val activityContext = view?.getActivityContext()!!
        // Without a connection nothing is fetched and the view gets an alert dialog; if refresh
        // was set, page keeps its reset value.
        if (Support.isNetworkConnected(activityContext)) {
            if (page < pageCounts) {
                page++
                interactor?.fetchComplainStatusList(page)
            }
        } else {
            view?.dialog(activityContext.getString(R.string.alert), activityContext.getString(R.string.no_internet_connection))
        }
    }

    override fun prepareFetchAllNext() {
        // Runs only when the last result reported another page; it continues from the current page
        // without resetting it.
        if (nextPage) {
            view?.addLoadingItemList()
            prepareFetchAll(false)
        }
    }

    override fun failed(title: String?, message: String?) {
        view?.dialog(title, message)
    }

    override fun onComplainStatusFetched(
        list: MutableList<ComplainStatusLog>,
        currentPage: Int,
        isNext: Boolean,
        pageCount: Int
    ) {
        // State comes from the reply rather than from the page that was asked for, so the next
        // request continues after currentPage.
        page = currentPage
        nextPage = isNext
        pageCounts = pageCount
        // Page 1 is sent with clear set, and later pages are sent without it.
        view?.setList(list, currentPage == 1)
    }
}
