/*
 * Drives the history screen: it asks the interactor for cached or online complains, keeps the
 * paging state from each reply, and forwards results and errors to the view and navigation to the
 * router. page holds the last page the interactor reported, and nextPage holds whether more pages
 * exist; only onItemAvailable sets them. onDestroy drops every reference and unregisters the
 * interactor and the router, so callbacks that arrive later reach nothing.
 */
package id.my.xtend.complaint.activities.complainManagement.history

import android.app.Activity
import android.os.Bundle

import id.my.xtend.complaint.R
import id.my.xtend.complaint.entities.Complain
import id.my.xtend.complaint.entities.ComplainStatus
import id.my.xtend.complaint.libraries.Support

class HistoryComplainPresenter(var view: HistoryComplainContracts.View?) :
    HistoryComplainContracts.Presenter, HistoryComplainContracts.InteractorOutput {

    var interactor: HistoryComplainContracts.Interactor? = HistoryComplainInteractor(this)
    var router: HistoryComplainContracts.Router? = null
    var page: Int = 0
    var nextPage: Boolean = false
    var uuidsString: String? = null

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (view?.getActivityContext() as? Activity)?.let {
            router = HistoryComplainRouter(it)
        }
    }

    override fun onDestroy() {
        view = null
        interactor?.unregister()
        interactor = null
        router?.unregister()
        router = null
    }

    override fun getLocalData() {
        interactor?.getLocalComplains()
    }

    override fun prepareFetchData(refresh: Boolean) {
        val context = view?.getActivityContext()!!
        if (Support.isNetworkConnected(context)) {
            if (refresh) {
                view?.refreshLoading(true)
                // A refresh resets to 0 so the request below always asks for page 1.
                page = 0
            }
            // The status lookup finishes synchronously, so onStatusFetched has already set
            // uuidsString before the next request. With page 0, the request asks for page 1; after
            // page 2, it asks for page 3.
            interactor?.getSelectedComplainStatuses()
            interactor?.getOnlineData(page + 1, uuidsString)

        } else {
            // When offline, no request is made, the refresh indicator is not started, and page
            // keeps its value.
            view?.dialogMessage(
                context.getString(R.string.error),
                context.getString(R.string.no_internet_connection)
            )
        }
    }

    override fun prepareFetchNextData() {
        // Continues only if the last reply said more pages exist; a local load always sets this to
        // false.
        if (nextPage) {
            view?.appendLoadingList()
            prepareFetchData(false)
        }
    }

    override fun toCreateNew() {
        router?.goToCreateNewComplain()
    }

    override fun onClickDetail(uuid: String?) {
        router?.goToDetailComplain(uuid)
    }

    override fun onFailed(title: String?, message: String?) {
        view?.dialogMessage(title, message)
    }

    override fun onItemAvailable(complains: List<Complain>, currentPage: Int, isNext: Boolean) {
        this.page = currentPage
        this.nextPage = isNext
        // The flag is true only for page 1, which is the page a refresh or a local load reports.
        view?.appendComplains(complains, (currentPage == 1))
    }


    override fun onStatusFetched(status: List<ComplainStatus>) {
        val listUuids = ArrayList<String>()
        status.forEach { complainStatus ->
            listUuids.add(complainStatus.uuid!!)
        }

        this.uuidsString = Support.listToStringWithSeparator(listUuids, ",", '@')
    }
}
