/*
 * Presents a paged list of a request form's status log. prepareFetchAll checks connectivity and
 * asks the interactor for the page after the last one loaded, and the interactor answers through
 * onComplainStatusFetched or failed. The page counters change only from those answers. onCreate
 * must run before navigation works, since it builds the router from the view's Activity, and
 * onDestroy releases view, interactor and router.
 */
package id.my.xtend.complaint.fragments.requestForm.detail.status

import android.app.Activity
import android.os.Bundle

import id.my.xtend.complaint.R
import id.my.xtend.complaint.entities.FormStatusLog
import id.my.xtend.complaint.libraries.Support

class RequestFormDetailStatusPresenter(view: RequestFormDetailStatusContracts.View?) :
    RequestFormDetailStatusContracts.Presenter, RequestFormDetailStatusContracts.InteractorOutput {

    var view: RequestFormDetailStatusContracts.View? = view
    var interactor: RequestFormDetailStatusContracts.Interactor? = RequestFormDetailStatusInteractor(this)
    var router: RequestFormDetailStatusContracts.Router? = null
    /**
     * page is the last page loaded; pageCounts starts at 1 so the first request (page 0 < 1) goes
     * out before the server reports the real count.
     */
    var page = 0
    var nextPage = false
    var pageCounts = 1

    override fun onDestroy() {
        view = null
        interactor?.unregister()
        interactor = null
        router?.unregister()
        router = null
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        view?.getActivityContext()?.let {
            if(it is Activity) {
                router = RequestFormDetailStatusRouter(it)
            }
        }
    }

    override fun prepareFetchAll(refresh: Boolean) {
        if(refresh) {
            view?.refreshLoading(true)
            // Resetting to 0 makes the ++page below ask for page 1, which the response then treats
            // as a fresh list.
            page = 0
        }
        val context = view?.getActivityContext()
        if(Support.isNetworkConnected(context!!)) {
            // Requests only while pages remain: after page 5 of 5 nothing is sent.
            if(page < pageCounts) {
                interactor?.fetchComplainStatusList(++page)
            }
        } else {
            view?.dialog(context.getString(R.string.alert), context.getString(R.string.no_internet_connection))
        }
    }

    override fun prepareFetchAllNext() {
        if(nextPage) {
            view?.addLoadingItemList()
            prepareFetchAll(false)
        }
    }

    override fun onComplainStatusFetched(
        list: List<FormStatusLog>?,
        currentPage: Int,
        isNext: Boolean,
        pageCount: Int
    ) {
        page = currentPage
        nextPage = isNext
        pageCounts = pageCount
        // A null list is shown as empty, and page 1 replaces the list instead of appending to it.
        view?.setList(list ?: listOf(), currentPage == 1)
    }

    override fun failed(title: String?, message: String?) {
        view?.dialog(title, message)
    }
}
