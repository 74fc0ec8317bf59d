/*
 * Connects the list view, the interactor and the router, and keeps the paging state. Each fetch
 * first rebuilds the status filter, then asks for the page after page. onItemAvailable moves page
 * and nextPage to what came back. onCreate builds the router, and onDestroy releases view,
 * interactor and router.
 */
package id.my.xtend.complaint.activities.complainManagement.list

import android.app.Activity
import android.os.Bundle
import id.my.xtend.complaint.R
import id.my.xtend.complaint.entities.Complain
import id.my.xtend.complaint.entities.ComplainStatus
import id.my.xtend.complaint.libraries.Support

class ListComplainPresenter : ListComplainContracts.InteractorOutput, ListComplainContracts.Presenter {

    var view : ListComplainContracts.View? = null
    var router: ListComplainContracts.Router? = null
    var interactor: ListComplainContracts.Interactor?

    var uuidsString: String? = null

    /**
     * Only while this is true does scrolling load another page.
     */
    var nextPage: Boolean = false

    /**
     * Last page received. 0 means nothing has loaded yet.
     */
    var page = 0

    constructor(view: ListComplainContracts.View?) {
        this.view = view
        this.interactor = ListComplainInteractor(this)
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val activity = view?.getActivityContext() as? Activity
        if (activity != null) {
            this.router = ListComplainRouter(activity)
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
        // Needs an attached view. A null view throws here.
        val context = view?.getActivityContext()!!
        if (Support.isNetworkConnected(context)) {
            if (refresh) {
                view?.refreshLoading(true)
                // Reset to 0 so the request below asks for page 1; without refresh, page 2
                // becomes a request for page 3.
                page = 0
            }

            interactor?.getSelectedComplainStatuses()
            // uuidsString was set just above, by onStatusFetched.
            interactor?.getOnlineData(page + 1, uuidsString)
        } else {
            view?.dialogMessage(context.getString(R.string.error), context.getString(R.string.no_internet_connection))
        }
    }

    override fun prepareFetchNextData() {
        // Stops a request for a page past the end.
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

    override fun onClickHistory() {
        router?.goToHistoryComplain()
    }

    override fun onFailed(title: String?, message: String?) {
        view?.dialogMessage(title, message)
    }

    override fun onItemAvailable(complains: List<Complain>, currentPage: Int, isNext: Boolean) {
        page = currentPage
        nextPage = isNext
        // Page 1, from local or online data, replaces the list; other pages are appended.
        view?.appendComplains(complains, currentPage == 1)
    }

    override fun onStatusFetched(status: List<ComplainStatus>) {
        val statuses: MutableList<String> = mutableListOf()
        status.forEach {
            // A status with no uuid throws here.
            statuses.add(it.uuid!!)
        }

        // Joins the status uuids into one string that becomes statusUuids for the online request.
        uuidsString = Support.listToStringWithSeparator(statuses, ",", '@')
    }
}
