/*
 * Runs the request form list screen by turning view actions into interactor calls and interactor
 * results into view updates. Loading starts with getLocalData, which fetches the stored user, then
 * that user's local forms, and shows them as page 1. page and nextPage hold the paging state from
 * the last result and decide which page the next online fetch requests. onDestroy nulls the view,
 * interactor and router, so callbacks that arrive later have no effect.
 */
package id.my.xtend.complaint.activities.requestForm.list

import android.app.Activity
import android.os.Bundle
import id.my.xtend.complaint.R
import id.my.xtend.complaint.entities.Form
import id.my.xtend.complaint.entities.Me
import id.my.xtend.complaint.libraries.Support

class RequestFormListPresenter(var view: RequestFormListContracts.View?) : RequestFormListContracts.Presenter,
    RequestFormListContracts.InteractorOutput {

    /**
     * Created with this presenter as its output, so results come back to gotData, onLocalMe and
     * onFailed.
     */
    var interactor: RequestFormListContracts.Interactor? = RequestFormListInteractor(this)
    var router: RequestFormListContracts.Router? = null
    var page:Int = 0
    var nextPage: Boolean = false
    /**
     * The stored user whose uuid filters both local and online queries.
     */
    var me: Me? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        view?.getActivityContext()?.let {
            val activity = it as? Activity
            activity?.let {
                // The router is only created when the view's context is an Activity; otherwise
                // navigation calls do nothing.
                router = RequestFormListRouter(it)
            }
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
        interactor?.getLocalMe()
    }

    override fun prepareFetchData(refresh: Boolean) {
        view?.getActivityContext()!!.let {
            if (Support.isNetworkConnected(it)) {
                if (refresh) {
                    view?.refreshLoading(true)
                    // Pages start at 1. A refresh resets to 0 so the request below asks for page
                    // 1. Otherwise it asks for the page after the last one received.
                    page = 0
                }
                val nextPageNumber = page + 1
                interactor?.getOnlineData(nextPageNumber, me?.uuid)
            } else {
                view?.dialogMessage(
                        it.getString(R.string.error),
                        it.getString(R.string.no_internet_connection)
                )
            }
        }
    }

    override fun prepareFetchNextData() {
        // nextPage comes from the last result, so it stays false after local data until an online
        // page reports that more pages exist.
        if (nextPage) {
            view?.appendLoadingList()
            prepareFetchData(refresh = false)
        }
    }

    override fun onClickDetail(uuid: String?) {
        val context = view?.getActivityContext()

        uuid?.let {
            // A detail screen opens only when both the uuid and the router exist; otherwise the
            // error dialog below is shown.
            router?.let { router ->
                router.gotoFormDetail(it)
                return
            }
        }

        view?.dialogMessage(context?.getString(R.string.error), context?.getString(R.string.empty_uuid))
    }

    override fun onClickAdd() {
        router?.gotoAddForm()
    }

    override fun onClickHistory() {
        router?.goToHistoryForm()
    }

    override fun gotData(forms: List<Form>?, currentPage: Int, isNext: Boolean) {
        // Page and paging flag follow the response; prepareFetchData asks for the page after it.
        page = currentPage
        nextPage = isNext

        forms?.let {
            view?.let { view ->
                view.appendForms(it, (currentPage == 1))
                return
            }
        }
        // Nothing shown yet: load the first page from the server
        prepareFetchData(true)
    }

    override fun onLocalMe(me: Me?) {
        me?.let {
            // A null user keeps any user set earlier, but the local query below still uses the
            // null uuid.
            this.me = it
        }
        // The local query result continues in gotData.
        interactor?.onLocalData(me?.uuid)
    }

    override fun onFailed(title: String?, message: String?) {
        view?.dialogMessage(title, message)
    }
}
