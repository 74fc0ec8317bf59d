/*
 * Drives the request history screen: it asks the interactor for the stored user, then for the
 * stored forms, and fetches pages from the server when connected, handing every list to the view.
 * page holds the last page delivered and nextPage whether the server reported more; both change
 * only in onItemAvailable, and each fetch asks for page + 1. onDestroy releases the view,
 * interactor and router, so late interactor callbacks reach a null output.
 */
package id.my.xtend.complaint.activities.requestFormHandle.history

import android.app.Activity
import android.os.Bundle

import id.my.xtend.complaint.R
import id.my.xtend.complaint.entities.Form
import id.my.xtend.complaint.entities.Me
import id.my.xtend.complaint.libraries.Support

class HandleHistoryRequestPresenter(var view: HandleHistoryRequestContracts.View?) : HandleHistoryRequestContracts.Presenter, HandleHistoryRequestContracts.InteractorOutput {
    var interactor: HandleHistoryRequestContracts.Interactor? = null
    var router: HandleHistoryRequestContracts.Router? = null
    var page: Int = 0
    var nextPage: Boolean = false

    var me: Me? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (view?.getActivityContext() as? Activity)?.let {
            router = HandleHistoryRequestRouter(it)
        }
    }

    override fun onResume() {
        super.onResume()

    }

    override fun onPause() {
        super.onPause()

    }

    override fun onDestroy() {
        view = null
        interactor?.unregister()
        interactor = null
        router?.unregister()
        router = null
    }

    init {
        // The interactor exists from construction, so getLocalData works before onCreate; the
        // router exists only once onCreate finds an Activity.
        interactor = HandleHistoryRequestInteractor(this)
    }

    override fun getLocalData() {
        interactor?.getLocalMe()
    }

    override fun prepareFetchData(refresh: Boolean) {
        // This must run while a view is attached.
        val c = view?.getActivityContext()!!

        if (Support.isNetworkConnected(c)) {
            if (refresh) {
                view?.refreshLoading(true)
                // Resetting to 0 makes the request ask for page 1, which onItemAvailable passes to
                // the view as the first page.
                page = 0
            }
            interactor?.getOnlineData(page + 1, null)
        } else {
            view?.dialogMessage(c.getString(R.string.error), c.getString(R.string.no_internet_connection))
        }
    }

    override fun prepareFetchNextData() {
        // nextPage stays false until a server response reports more pages, so scrolling before
        // that fetches nothing.
        if (nextPage) {
            view?.appendLoadingList()
            prepareFetchData(false)
        }
    }

    override fun onClickDetail(uuid: String) {
        router?.goToDetailRequest(uuid)
    }

    override fun onFailed(title: String?, message: String?) {
        view?.dialogMessage(title, message)
    }

    override fun onItemAvailable(complains: List<Form>, currentPage: Int, isNext: Boolean) {
        this.page = currentPage
        this.nextPage = isNext
        view?.appendRequests(complains, currentPage == 1)
    }

    override fun onLocalMe(me: Me?) {
        // A null result keeps any earlier user; stored forms are loaded either way, with no
        // requester filter.
        if (me != null) this.me = me
        interactor?.getLocalRequests(null)
    }
}
