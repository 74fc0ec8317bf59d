/*
 * Drives the payment-method selection screen. onCreate builds a router from the view's Activity,
 * and list requests go through the interactor. Results come back through onItemAvailable or
 * onFailed and are forwarded to the view. Fetch requests and results share the paging state in
 * page and nextPage. onDestroy drops the view, interactor and router references.
 */
package id.my.xtend.complaint.activities.billing.selectPayment

import android.app.Activity
import android.os.Bundle
import id.my.xtend.complaint.R
import id.my.xtend.complaint.entities.PaymentMethod
import id.my.xtend.complaint.libraries.Support

class SelectPaymentPresenter(var view: SelectPaymentContracts.View?) : SelectPaymentContracts.Presenter, SelectPaymentContracts.InteractorOutput {
    var interactor: SelectPaymentContracts.Interactor? = SelectPaymentInteractor(this)
    var router: SelectPaymentContracts.Router? = null

    /**
     * Last page number reported by the interactor. Requests ask for page + 1, so 0 means no page
     * has been loaded yet.
     */
    var page: Int = 0
    /**
     * Set from each interactor result and checked by prepareFetchNextData before it loads more.
     */
    var nextPage: Boolean = false

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        val activity = view?.getActivityContext() as? Activity
        if (activity != null) {
            // A router is only created when the context is an Activity; otherwise router stays
            // null and payment navigation does nothing.
            router = SelectPaymentRouter(activity)
        }
    }

    override fun onDestroy() {
        view = null
        interactor?.unregister()
        interactor = null
        router?.unregister()
        router = null
    }

    override fun onClickPayment(uuid: String?, url: String?) {
        view?.apply {
            val context = getActivityContext() ?: return
            if (!Support.isNetworkConnected(context)) {
                dialogMessage(context.getString(R.string.error), context.getString(R.string.no_internet_connection))
                return
            }
            if (uuid == null || url == null) {
                dialogMessage(context.getString(R.string.error), context.getString(R.string.uuid_or_url_is_empty))
                return
            }
            // uuid is appended with no separator, so url "base/" with uuid "42" gives "base/42".
            val paymentUrl = "$url$uuid"
            router?.gotoPaymentWebview(paymentUrl)
        }
    }

    override fun prepareFetchNextData() {
        if (!nextPage) {
            return
        }
        view?.appendLoadingList()
        prepareFetchData(false)
    }

    override fun prepareFetchData(refresh: Boolean) {
        // The !! throws if the view is null or returns no context.
        val activityContext = view?.getActivityContext()!!
        if (!Support.isNetworkConnected(activityContext)) {
            view?.dialogMessage(activityContext.getString(R.string.error), activityContext.getString(R.string.no_internet_connection))
            return
        }
        if (refresh) {
            view?.refreshLoading(true)
            // Resetting to 0 makes the request below fetch page 1.
            page = 0
        }
        interactor?.getOnlineData(page + 1)
    }

    override fun getLocalData() {
        interactor?.getLocalMethods()
    }

    override fun onItemAvailable(methods: List<PaymentMethod>, currentPage: Int, isNext: Boolean) {
        page = currentPage
        nextPage = isNext
        // The flag is true only for page 1.
        view?.appendMethods(methods, currentPage == 1)
    }

    override fun onFailed(title: String?, message: String?) {
        view?.dialogMessage(title, message)
    }
}
