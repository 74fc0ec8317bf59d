/*
 * Coordinates the broadcast list screen. Requests from the view go to the interactor, and results
 * return through onItemAvailable and onFailed to update the view, while the router handles
 * navigation to details. The presenter remembers the last page delivered and whether another page
 * exists, which drives infinite scrolling. onDestroy drops the view and unregisters and clears
 * both the interactor and the router.
 */
package id.my.xtend.complaint.activities.broadcastManagement.broadcastList

import android.app.Activity
import android.os.Bundle

import id.my.xtend.complaint.R
import id.my.xtend.complaint.entities.BroadcastMessage
import id.my.xtend.complaint.libraries.Support

class BroadcastListPresenter(var view: BroadcastListContracts.View?): BroadcastListContracts.Presenter, BroadcastListContracts.InteractorOutput {

    var router: BroadcastListContracts.Router? = null
    var interactor: BroadcastListContracts.Interactor? = BroadcastListInteractor(this)
    /**
     * The last page number delivered to the view; it is 0 before any online load, and the next
     * request asks for page + 1.
     */
    var page: Int = 0
    /**
     * Set only by onItemAvailable, so local data always leaves it false.
     */
    var nextPage: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (view?.getActivityContext() as? Activity)?.let { context ->
            router = BroadcastListRouter(context)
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
        interactor?.getLocalBroadcast()
    }

    override fun prepareFetchData(refresh: Boolean) {
        // Needs the view's context both for the network check and for the dialog strings.
        val context = view?.getActivityContext()!!

        if (Support.isNetworkConnected(context)) {
            if (refresh) {
                view?.refreshLoading(true)
                // Resetting to 0 makes the request below ask for page 1, which tells the view to
                // replace its list.
                page = 0
            }
            // After page 2 has loaded, a non-refresh call asks for page 3.
            interactor?.getOnlineData(page + 1)
        } else {
            view?.dialogMessage(context.getString(R.string.error), context.getString(R.string.no_internet_connection))
        }
    }

    override fun prepareFetchNextData() {
        // Loads more only when the last response said more pages exist.
        if (nextPage) {
            view?.appendLoadingList()
            prepareFetchData(false)
        }
    }

    override fun onClickDetail(uuid: String?) {
        router?.goToDetailBroadcast(uuid)
    }

    override fun onItemAvailable(message: List<BroadcastMessage>, currentPage: Int, isNext: Boolean) {
        page = currentPage
        nextPage = isNext
        // Page 1 replaces the list and any later page is appended.
        view?.append(message, (currentPage == 1))
    }

    override fun onFailed(title: String?, message: String?) {
        view?.dialogMessage(title, message)
    }
}
