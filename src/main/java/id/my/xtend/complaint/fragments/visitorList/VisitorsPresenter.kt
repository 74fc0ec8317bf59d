/*
 * Drives the visitor list screen, passing view actions to the router for navigation and to the
 * interactor for paged fetches. Fetched pages come back through onVisitorFetched, which updates
 * page, nextPage and pageCounts. The next prepareFetchAll or prepareFetchAllNext call then uses
 * those values to pick the following page. onDestroy releases the view, interactor and router,
 * after which every call becomes a no-op except prepareFetchAll, which throws.
 */
package id.my.xtend.complaint.fragments.visitorList

import android.app.Activity
import android.os.Bundle
import id.my.xtend.complaint.R
import id.my.xtend.complaint.entities.Visitor
import id.my.xtend.complaint.fragments.visitorList.VisitorsContracts.Interactor
import id.my.xtend.complaint.fragments.visitorList.VisitorsContracts.InteractorOutput
import id.my.xtend.complaint.fragments.visitorList.VisitorsContracts.Presenter
import id.my.xtend.complaint.fragments.visitorList.VisitorsContracts.Router
import id.my.xtend.complaint.fragments.visitorList.VisitorsContracts.View
import id.my.xtend.complaint.libraries.Support

class VisitorsPresenter(var view: View?) : Presenter, InteractorOutput {
    var router: Router? = null
    var interactor: Interactor? = VisitorsInteractor(this)
    /**
     * Whether the last response reported more pages. It starts false, so prepareFetchAllNext does
     * nothing until a page has arrived.
     */
    var nextPage: Boolean = false
    /**
     * The last fetched page, where 0 means none has been fetched yet, so the next fetch asks
     * for page 1.
     */
    var page: Int = 0
    /**
     * Total pages from the last response. It starts at 1 so that the first fetch of page 1 passes
     * the page < pageCounts check.
     */
    var pageCounts = 1;

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A router is created only when the view's context is an Activity; otherwise the
        // navigation clicks do nothing.
        view?.getActivityContext().run {
            if(this is Activity)
                router = VisitorsRouter(this)
        }
    }

    /**
     * Each interactor and router is unregistered before being dropped, so a response still in
     * flight finds a null output and is ignored.
     */
    override fun onDestroy() {
        view = null
        interactor?.unregister()
        interactor = null
        router?.unregister()
        router = null
    }

    override fun onClickAddVisitor() {
        router?.gotoAddVisitor()
    }

    override fun onClickDetail(uuid: String?) {
        router?.gotoVisitorDetail(uuid)
    }

    override fun prepareFetchAll(refresh: Boolean) {
        // Refreshing resets the paging to page 0 and 1 page, so the check below passes and page 1
        // is requested.
        if (refresh) {
            view?.refreshLoading(true)
            page = 0
            pageCounts = 1
        }
        // This throws if the view has been released or returns no context.
        view?.getActivityContext()!!
            .run {
                if (Support.isNetworkConnected(this)) {
                    // page stays until the response arrives, and onVisitorFetched then sets it to
                    // the page the response names.
                    if (page < pageCounts) {
                        // For example, with page 2 and pageCounts 5, page 3 is requested; with
                        // page 5 and pageCounts 5, nothing is fetched.
                        interactor?.fetchVisitorList(page + 1)
                    }
                } else {
                    view?.dialog(
                        getString(R.string.alert),
                        getString(R.string.no_internet_connection)
                    )
                }
            }
    }

    override fun prepareFetchAllNext() {
        if (nextPage) {
            // The loading item is added only when another page exists, before the fetch starts.
            view?.addLoadingItemList()
            prepareFetchAll(false)
        }
    }

    override fun onVisitorFetched(
        list: ArrayList<Visitor>,
        currentPage: Int,
        isNext: Boolean,
        pageCount: Int
    ) {
        this.page = currentPage
        this.nextPage = isNext
        this.pageCounts = pageCount
        // Page 1 is passed as true, which the view receives so it can replace its list; later
        // pages are passed as false.
        view?.setList(list, currentPage == 1)
    }

    override fun failed(title: String?, message: String?) {
        view?.dialog(title, message)
    }
}
