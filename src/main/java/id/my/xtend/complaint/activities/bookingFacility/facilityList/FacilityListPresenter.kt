/*
 * Drives a paged facility list. Cached rows arrive through onLocalData, then pages are requested
 * from the interactor and pushed to the view. The interactor reports back through fetched and
 * failed, and fetched stores the current page and whether another exists. prepareFetchNextData
 * reads that state to ask for the following page. The router is only built in onCreate, so
 * facilityHistory navigates only after it, and onDestroy drops view, interactor and router so none
 * outlives the screen.
 */
package id.my.xtend.complaint.activities.bookingFacility.facilityList

import android.app.Activity
import android.os.Bundle

import id.my.xtend.complaint.R
import id.my.xtend.complaint.entities.ListFacilities
import id.my.xtend.complaint.libraries.Support

import java.util.ArrayList

class FacilityListPresenter(
    var view: FacilityListContracts.View?
) : FacilityListContracts.Presenter, FacilityListContracts.InteractorOutput {
    var interactor: FacilityListContracts.Interactor? = FacilityListInteractor(this)
    var router: FacilityListContracts.Router? = null
    /**
     * Set only by fetched; while it is false, prepareFetchNextData requests nothing.
     */
    var nextPage: Boolean = false
    var page = 0

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        val context = view?.getActivityContext()
        // The router needs an Activity to start the next screen, so any other context leaves it
        // null and facilityHistory does nothing.
        if (context is Activity)
            router = FacilityListRouter(context)
    }

    override fun onDestroy() {
        view = null
        interactor?.unregister()
        interactor = null
        router?.unregister()
        router = null
    }

    override fun fetchData() {
        fetchOnlineData(true)
    }

    override fun facilityHistory() {
        router?.goToHistoryList()
    }

    /**
     * A refresh resets page to 0 so the request below asks for page 1; otherwise it asks for the
     * page after the last one fetched (after page 3, this requests 4).
     */
    private fun fetchOnlineData(isRefresh: Boolean){
        val context = view?.getActivityContext()!!
        if (Support.isNetworkConnected(context)) {
            if (isRefresh) {
                view?.showRefreshLoading(true)
                page = 0
            }

            interactor?.onFetchingData(page + 1)
        } else {
            view?.dialog(context.getString(R.string.error), context.getString(R.string.no_internet_connection))
        }
    }

    override fun prepareFetchNextData() {
        if (nextPage) {
            view?.appendLoadingList()
            fetchOnlineData(false)
        }
    }

    override fun onLocalData(facilities: ArrayList<ListFacilities>, online: Boolean) {
        if (facilities != null)
            view?.assignData(facilities, true)
        if (online)
            fetchOnlineData(true)
    }

    /**
     * Example: fetched(list, 2, true) stores page 2, so the next prepareFetchNextData requests
     * page 3. Only page 1 is passed with true, the same flag onLocalData passes for cached rows.
     */
    override fun fetched(facilities: ArrayList<ListFacilities>, currentPage: Int, isNext: Boolean) {
        page = currentPage
        nextPage = isNext

        view?.assignData(facilities, currentPage == 1)
    }

    override fun failed(title: String?, message: String?) {
        view?.dialog(title, message)
    }
}
