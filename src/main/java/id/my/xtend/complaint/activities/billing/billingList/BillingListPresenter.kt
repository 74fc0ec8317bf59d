/*
 * Drives the billing list. It tracks the last page loaded and whether another exists, and asks the
 * interactor for local or online data. It forwards each result to the view, which clears the list
 * when page 1 arrives. onCreate builds the router, so detail navigation works only after it has
 * run. onDestroy drops the view, interactor and router.
 */
package id.my.xtend.complaint.activities.billing.billingList

import android.app.Activity
import android.os.Bundle
import id.my.xtend.complaint.R
import id.my.xtend.complaint.entities.Billing
import id.my.xtend.complaint.libraries.Support

class BillingListPresenter(var view: BillingListContracts.View?):
    BillingListContracts.Presenter, BillingListContracts.InteractorOutput {

    /**
     * Last page reported by the interactor; the next online request asks for page + 1.
     */
    var page = 0
    /**
     * Set from each result; local data always sets it to false.
     */
    var nextPage = false
    var router: BillingListContracts.Router? = null
    var interactor: BillingListContracts.Interactor? = BillingListInteractor(this)

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        val activity = view?.getActivityContext()

        if(activity is Activity)
            router = BillingListRouter(activity)
    }

    override fun onDestroy() {
        view = null
        interactor?.unregister()
        interactor = null
        router?.unregister()
        router = null
    }

    override fun getLocalData() {
        interactor?.getLocalBillings()
    }

    override fun prepareFetchData(refresh: Boolean) {
        // Requires a live view with a context; with none, !! throws.
        val activity = view?.getActivityContext()!!

        if(Support.isNetworkConnected(activity)) {
            if (refresh) {
                view?.refreshLoading(true)
                // Resetting to 0 makes the request below ask for page 1, whose result clears
                // the list.
                page = 0
            }

            // After page 2 arrives, page is 2 and this requests page 3; after a refresh it
            // requests page 1.
            val nextPageNumber = page + 1
            interactor?.getOnlineData(nextPageNumber)
        } else {
            view?.dialogMessage(
                activity.getString(R.string.error),
                activity.getString(R.string.no_internet_connection))
        }
    }

    override fun prepareFetchNextData() {
        // More pages are requested only when the last result said a further page exists, which
        // also blocks paging after local data.
        if(nextPage) {
            view?.appendLoadingList()
            prepareFetchData(false)
        }
    }

    override fun onClickDetail(uuid: String?) {
        router?.gotoDetailBilling(uuid)
    }

    override fun onItemAvailable(billings: List<Billing>, currentPage: Int, isNext: Boolean) {
        this.page = currentPage
        this.nextPage = isNext
        // Page 1 clears the view's rows, both after a refresh and for local data; later pages
        // append.
        view?.appendBillings(billings, currentPage == 1)
    }

    override fun onFailed(title: String?, message: String?) {
        view?.dialogMessage(title, message)
    }
}
