/*
 * Drives the handling list screen. It turns view events into interactor calls or router
 * navigation, and it turns interactor results back into view updates. It keeps the paging state
 * and the status uuid filter that online fetches send. Navigation only works after onCreate,
 * because the router is built there. onDestroy drops the view, interactor and router, so late
 * callbacks do nothing.
 */
package id.my.xtend.complaint.activities.complainHandle.list

import android.app.Activity
import android.os.Bundle

import id.my.xtend.complaint.R
import id.my.xtend.complaint.entities.Complain
import id.my.xtend.complaint.entities.ComplainStatus
import id.my.xtend.complaint.libraries.Support

class HandleListComplainPresenter constructor(
        var view: HandleListComplainContracts.View?)
    : HandleListComplainContracts.Presenter
    , HandleListComplainContracts.InteractorOutput {

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    var interactor: HandleListComplainContracts.Interactor? = HandleListComplainInteractor(this)
    var router: HandleListComplainContracts.Router? = null
    var uuidsString: String? = null
    var page: Int = 0
    var nextPage: Boolean = false

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        (view?.getActivityContext() as? Activity)
                ?.let { router = HandleListComplainRouter(it) }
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
        val context = view?.getActivityContext()
        // The view must still be attached, because its context is force-unwrapped. A refresh
        // resets page to 0, so the increment asks for page 1. Otherwise it asks for the page after
        // the last reported one, for example 3 after page 2.
        if (Support.isNetworkConnected(context!!)) {
            if (refresh) {
                view?.refreshLoading(true)
                page = 0
            }
            page = page.inc()
            // This call must come before getOnlineData. The interactor reports the statuses before
            // returning, so onStatusFetched has already set uuidsString when the next line reads
            // it.
            interactor?.getSelectedComplainStatuses()
            interactor?.getOnlineData(page, uuidsString)
        } else {
            view?.dialogMessage(context.getString(R.string.error), context.getString(R.string.no_internet_connection))
        }
    }

    override fun prepareFetchNextData() {
        // nextPage only becomes true after an online page reports more pages, so local data never
        // starts paging.
        if (nextPage) {
            view?.appendLoadingList()
            prepareFetchData(false)
        }
    }

    override fun toCreateNew() {
        router?.goToCreateNewComplain()
    }

    override fun onClickDetail(uuid: String?) {
        router?.goToHandleDetailComplain(uuid)
    }

    override fun onClickHistory() {
        router?.goToHistoryComplain()
    }

    override fun onFailed(title: String?, message: String?) {
        view?.dialogMessage(title, message)
    }

    override fun onItemAvailable(complains: List<Complain>, currentPage: Int, isNext: Boolean) {
        this.page = currentPage
        this.nextPage = isNext
        // The flag tells the view whether this is the first page. Local data also arrives as page
        // 1.
        view?.appendComplains(complains, (currentPage == 1))
    }

    override fun onStatusFetched(status: List<ComplainStatus>) {
        var listUuids = arrayListOf<String>()
        status.forEach {
            // Every status must carry a uuid, because a null uuid is force-unwrapped.
            listUuids.add(it.uuid!!)
        }
        uuidsString = Support.listToStringWithSeparator(listUuids, ",", '@')
    }
}
