/*
 * Drives the booking history screen: it takes view events, checks the network before remote work,
 * and turns interactor callbacks into view updates. Paging state lives in page and nextPage, which
 * onBookingFetched sets from every result. prepareFetchAll always requests page + 1, so a refresh
 * first resets page to 0. onCreate builds the router from the view's activity, so navigation only
 * works after it; onDestroy nulls view, interactor and router so late callbacks do nothing.
 */
package id.my.xtend.complaint.activities.bookingFacility.facilityHistory

import android.app.Activity
import android.os.Bundle

import id.my.xtend.complaint.R
import id.my.xtend.complaint.entities.FacilityBooking
import id.my.xtend.complaint.libraries.Support

class FacilityHistoryPresenter(var view: FacilityHistoryContracts.View?): FacilityHistoryContracts.Presenter, FacilityHistoryContracts.InteractorOutput {

    var router: FacilityHistoryContracts.Router? = null

    var interactor: FacilityHistoryContracts.Interactor? = FacilityHistoryInteractor(this)

    /**
     * Holds the last page received. 0 means nothing is loaded yet, so the first fetch
     * asks for page 1.
     */
    var page = 0

    /**
     * True when the last fetched page reported more pages; prepareFetchAllNext loads nothing while
     * it is false.
     */
    var nextPage = false

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // If the context is not an Activity, router stays null and navigation calls are ignored.
        router = view?.getActivityContext()?.let {
            val context = it as? Activity?
            context?.let { FacilityHistoryRouter(it) }
        }
    }

    override fun onDestroy() {
        view = null
        interactor?.unregister()
        interactor = null
        router?.unregister()
        router = null
    }

    override fun fetchLocalData() {
        interactor?.fetchLocalList()
    }

    override fun prepareFetchAll(refresh: Boolean) {

        // The view must still be attached here, since the !! throws on a null context.
        view?.getActivityContext()!!.let { context ->
            if (Support.isNetworkConnected(context)) {
                if(refresh) {
                    view?.swipeLoadingRefresh(true)
                    // Resetting to 0 makes the request below ask for page 1. That replaces the
                    // shown list and clears the cache.
                    page = 0
                }
                // For example, after page 2 has loaded this asks for page 3, and after a refresh
                // it asks for page 1.
                interactor?.fetchBookingList(page + 1)
            } else {
                view?.dialog(context.getString(R.string.alert), context.getString(R.string.no_internet_connection))
            }
        }


    }

    override fun prepareFetchAllNext() {
        if(nextPage) {
            // A loading row is added to the list before the next page is requested.
            view?.addLoadingItemList()
            prepareFetchAll(false)
        }
    }

    override fun updateLocal() {
        interactor?.fetchLocalList()
    }

    override fun onClickDetail(uuid: String?) {
        router?.gotoDetail(uuid)
    }

    override fun scanner(bookingUuid: String) {
        router?.goToScanner(bookingUuid)
    }

    override fun prepareDelete(booking: FacilityBooking) {

        view?.getActivityContext()!!.let {  context ->
            if (Support.isNetworkConnected(context)) {
                interactor?.deleteBooking(booking)
            } else {
                view?.dialog(context.getString(R.string.alert), context.getString(R.string.no_internet_connection))
            }
        }

    }

    override fun facilityList() {
        router?.gotoFacilityList()
    }

    override fun onBookingFetched(list: List<FacilityBooking>, currentPage: Int, isNext: Boolean) {
        page = currentPage
        nextPage = isNext
        // Only page 1 clears the shown list, whether it comes from the cache or the server; later
        // pages are appended.
        view?.setList(list, currentPage == 1)
    }

    override fun failed(title: String?, message: String?) {
        view?.dialog(title, message)
    }

    override fun onBookingDeleted(booking: FacilityBooking) {
        view?.removeFromList(booking)
    }
}
