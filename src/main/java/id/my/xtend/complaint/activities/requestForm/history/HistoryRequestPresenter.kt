/*
 * Drives the request history screen. getLocalData asks the interactor for the user, and onLocalMe
 * stores it and loads the cached forms. prepareFetchData requests the page after the current one
 * from the server. onItemAvailable records the page and whether more exist, which gates
 * prepareFetchNextData. onDestroy drops the view, interactor and router so late callbacks reach
 * nothing.
 */
package id.my.xtend.complaint.activities.requestForm.history

import android.app.Activity
import android.os.Bundle

import id.my.xtend.complaint.R
import id.my.xtend.complaint.entities.Form
import id.my.xtend.complaint.entities.Me
import id.my.xtend.complaint.libraries.Support

class HistoryRequestPresenter(var view: HistoryRequestContracts.View?) : HistoryRequestContracts.Presenter, HistoryRequestContracts.InteractorOutput {

    var interactor: HistoryRequestContracts.Interactor? = HistoryRequestInteractor(this)
    /**
     * Holds the last page received; it is 0 before any result.
     */
    var page: Int = 0
    var me: Me? = null
    /**
     * Set by each result; only when it is true can prepareFetchNextData load more.
     */
    var nextPage = false
    var router: HistoryRequestContracts.Router? = null

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (view?.getActivityContext() as? Activity)?.let {
            router = HistoryRequestRouter(it)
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
        view?.getActivityContext()!!.let { ctx ->
            if(Support.isNetworkConnected(ctx)) {
                if(refresh) {
                    view?.refreshLoading(true)
                    // A refresh resets to 0 so the request below asks for page 1; otherwise,
                    // after page 2, page 3 is asked for.
                    page = 0
                }

                // me?.uuid is null until onLocalMe has stored a user.
                interactor?.getOnlineData(page + 1, me?.uuid)
            }else {
                view?.dialogMessage(ctx.getString(R.string.error)
                        , ctx.getString(R.string.no_internet_connection))
            }
        }
    }

    override fun prepareFetchNextData() {
        if(nextPage) {
            view?.appendLoadingList()
            // Passing false keeps the page, so the following page is requested.
            prepareFetchData(false)
        }
    }

    override fun onClickDetail(uuid: String?) {
        router?.goToDetailRequest(uuid)
    }

    override fun onFailed(title: String?, message: String?) {
        view?.dialogMessage(title, message)
    }

    override fun onLocalMe(me: Me?) {
        // A null user keeps any earlier me, but the lookup below still uses the null uuid.
        me?.let {
            this.me = it
        }

        interactor?.getLocalRequests(me?.uuid)
    }

    override fun onItemAvailable(complains: List<Form>, currentPage: Int, isNext: Boolean) {
        page = currentPage
        nextPage = isNext
        // The view is told whether this is page 1, which holds for both cached data and a refresh.
        view?.appendRequests(complains, currentPage == 1)
    }
}
