/*
 * Coordinates the services-list screen between the view, the interactor and the router, and
 * receives the interactor's results. It creates the interactor itself, and creates the router only
 * in onCreate. It keeps the current page number and a flag for whether more pages exist: fetching
 * increments the page before the request, and each result overwrites both values. onDestroy clears
 * every collaborator, so later calls reach nothing.
 */
package id.my.xtend.complaint.activities.services.servicesList

import android.app.Activity
import android.os.Bundle
import id.my.xtend.complaint.R
import id.my.xtend.complaint.entities.Service
import id.my.xtend.complaint.libraries.Support

class ServicesListPresenter(var view: ServicesListContracts.View?) :
    ServicesListContracts.Presenter,
    ServicesListContracts.InteractorOutput {

    /**
     * The presenter passes itself as output, so results come back through onItemAvailable and
     * onFailed.
     */
    var interactor: ServicesListContracts.Interactor? = ServicesListInteractor(this)
    var router : ServicesListContracts.Router? = null
    var nextPage = false
    /**
     * The page is 0 before any load, so the first fetch asks for page 1.
     */
    var page = 0

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        (view?.getActivityContext() as? Activity)?.let {
            // The router is created only when the view's context is an Activity; otherwise
            // navigation calls do nothing.
            router = ServicesListRouter(it)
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
        interactor?.getLocalServices()
    }

    override fun prepareFetchData(refresh: Boolean) {
        // This must be called while a view is attached, because the non-null assertion throws
        // otherwise.
        val context = view?.getActivityContext()!!

        if (Support.isNetworkConnected(context)) {
            if (refresh) {
                view?.refreshLoading(true)
                // After page 3, a refresh resets the page to 0, so the next request is page 1
                // again. That request clears the cache and replaces the list.
                page = 0
            }

            page++
            interactor?.getOnlineData(page)
        } else {
            view?.dialogMessage(
                context.getString(R.string.error),
                context.getString(R.string.no_internet_connection))
        }
    }

    override fun prepareFetchNextData() {
        // The flag is true only after an online page reports more pages. Cached data and the last
        // page set it false.
        if (nextPage) {
            view?.appendLoadingList()
            prepareFetchData(false)
        }
    }

    override fun toOrderList() {
        router?.gotoOrderList()
    }

    override fun onClickDetail(uuid: String?, name: String) {
        // A null uuid shows an error dialog instead of navigating.
        uuid?.let { router?.gotoSelectProvider(it, name) }
            ?: view?.dialogMessage("Error",
                "UUID not found, please refresh and try again")
    }

    override fun onItemAvailable(services: List<Service>, currentPage: Int, isNext: Boolean) {
        this.page = currentPage
        this.nextPage = isNext

        // Page 1 replaces the view's list; later pages are appended to it.
        view?.appendServices(services, currentPage == 1)
    }

    override fun onFailed(title: String?, message: String?) {
        view?.dialogMessage(title, message)
    }
}
