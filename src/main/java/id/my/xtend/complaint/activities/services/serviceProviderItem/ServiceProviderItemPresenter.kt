/*
 * Presenter of the provider-item screen: it keeps the provider uuid and the paging state, and
 * picks either an online page or the cache by network state. It passes results and errors on to
 * the view. onCreate must run before any fetch, since it sets the uuid and builds the router from
 * the view's activity; onDestroy detaches the view, interactor and router.
 */
package id.my.xtend.complaint.activities.services.serviceProviderItem

import android.app.Activity
import android.os.Bundle
import id.my.xtend.complaint.R
import id.my.xtend.complaint.entities.ServiceProviderItem
import id.my.xtend.complaint.libraries.Support

class ServiceProviderItemPresenter(var view: ServiceProviderItemContracts.View?) :
    ServiceProviderItemContracts.Presenter, ServiceProviderItemContracts.InteractorOutput {

    var interactor: ServiceProviderItemContracts.Interactor? = ServiceProviderItemInteractor(this)
    var router: ServiceProviderItemContracts.Router? = null
    var providerUuid: String? = null
    /**
     * True only while the last reported page says a later page exists; cleared as soon as that
     * page is requested.
     */
    var nextPage = false
    /**
     * Last page requested or reported; 0 before the first fetch.
     */
    var page = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        providerUuid = savedInstanceState?.getString("uuid")
        (view?.getActivityContext() as? Activity)?.let { router = ServiceProviderItemRouter(it) }
    }

    override fun onDestroy() {
        view = null
        interactor?.unregister()
        interactor = null
        router?.unregister()
        router = null
    }

    override fun prepareFetchData(refresh: Boolean) {
        val context = view?.getActivityContext() ?: return
        if (Support.isNetworkConnected(context)) {
            if (refresh) {
                view?.refreshLoading(true)
                // A refresh resets the counter to 0, so the increment below asks for page 1;
                // without a refresh, page 2 follows page 1, and so on.
                page = 0
            }
            page++
            interactor?.getOnlineData(providerUuid, page)
        } else {
            interactor?.getLocalData(providerUuid)
            view?.dialogMessage(context.getString(R.string.error), context.getString(R.string.no_internet_connection))
        }
    }

    override fun prepareFetchNextData() {
        if (nextPage) {
            // Cleared before fetching so repeated scroll events cannot request the same page
            // twice; onItemAvailable sets it again.
            nextPage = false
            prepareFetchData(false)
        }
    }

    override fun onClickCheckout(orderDetail: HashMap<String, Int>) {
        if (orderDetail.isNotEmpty()) router?.gotoCheckout(orderDetail)
    }

    override fun onItemAvailable(items: List<ServiceProviderItem>, currentPage: Int, isNext: Boolean) {
        page = currentPage
        nextPage = isNext
        // Page 1 replaces the list whether it came online or from the cache; later pages append.
        view?.appendItems(items, currentPage == 1)
    }

    override fun onFailed(title: String?, message: String?) {
        view?.dialogMessage(title, message)
    }
}
