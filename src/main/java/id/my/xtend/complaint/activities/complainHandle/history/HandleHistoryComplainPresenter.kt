/*
 * Drives the handler complaint history screen. It asks the interactor for cached or online
 * complaints, tracks the last loaded page and whether another exists, and forwards results and
 * errors to the view. Each online fetch first reloads the selected status uuids and then requests
 * the next page with them. A router is built only when the view's context is an Activity.
 * onDestroy drops the view, interactor and router so that late callbacks go nowhere.
 */
package id.my.xtend.complaint.activities.complainHandle.history

import android.app.Activity
import android.os.Bundle

import id.my.xtend.complaint.R
import id.my.xtend.complaint.entities.Complain
import id.my.xtend.complaint.entities.ComplainStatus
import id.my.xtend.complaint.libraries.Support

class HandleHistoryComplainPresenter(var view: HandleHistoryComplainContracts.View?):
        HandleHistoryComplainContracts.Presenter, HandleHistoryComplainContracts.InteractorOutput{

    /**
     * Holds the last page reported by onItemAvailable. The value 0 means nothing has loaded yet,
     * so the next request asks for page 1.
     */
    var page: Int = 0
    var nextPage: Boolean = false
    /**
     * Holds the filter built by onStatusFetched and passed to each online request. It stays null
     * until statuses have been fetched.
     */
    var uuidsString: String? = null

    var router: HandleHistoryComplainContracts.Router? = null
    var interactor: HandleHistoryComplainContracts.Interactor? = null

    init {
        interactor = HandleHistoryComplainInteractor(this)
    }

    override fun onCreate(savedState: Bundle?) {
        super.onCreate(savedState)

        if (view?.getActivityContext() is Activity)
            router = HandleHistoryComplainRouter(view?.getActivityContext() as Activity)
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
        // The !! throws if the view is already gone, so this must only run while the view is
        // attached.
        view?.getActivityContext()!!.let { context ->
            if (Support.isNetworkConnected(context)) {
                if (refresh) {
                    view?.refreshLoading(true)
                    // Reset to 0 so that the request below asks for page 1.
                    page = 0
                }

                // Must stay before getOnlineData: the interactor reports statuses synchronously,
                // so onStatusFetched sets uuidsString before the request reads it.
                interactor?.getSelectedComplainStatuses()
                interactor?.getOnlineData(page + 1, uuidsString)
            } else
                view?.dialogMessage(
                        context.getString(R.string.error),
                        context.getString(R.string.no_internet_connection))
        }
    }

    override fun prepareFetchNextData() {
        // Loads more only when the last page said another exists. Because page still holds the
        // last number, the request asks for page + 1.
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
        page = currentPage
        nextPage = isNext

        // Page 1 makes the view replace its list and any later page appends, so after a refresh
        // the old rows are cleared.
        view?.appendComplains(complains, currentPage == 1)
    }

    override fun onStatusFetched(status: List<ComplainStatus>) {
        var uuids: MutableList<String> = mutableListOf()
        status.forEach {
            // Every status must carry a uuid; a null one throws here.
            uuids.add(it.uuid!!)
        }

        uuidsString = Support.listToStringWithSeparator(uuids, ",", '@')
    }
}
