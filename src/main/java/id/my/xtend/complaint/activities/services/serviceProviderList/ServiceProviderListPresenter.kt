/*
 * Presenter of the provider list: it reads the service uuid from the extras, keeps the page and
 * next-page state, and sends each fetch online or to the cache by network state. Interactor
 * results come back through onItemAvailable and onFailed and go straight to the view. Taps and
 * long presses become navigation only when the provider has a uuid.
 */
package id.my.xtend.complaint.activities.services.serviceProviderList

import android.app.Activity
import android.os.Bundle
import id.my.xtend.complaint.R
import id.my.xtend.complaint.entities.ServiceProvider
import id.my.xtend.complaint.libraries.Support

class ServiceProviderListPresenter(var view: ServiceProviderListContracts.View?) :
    ServiceProviderListContracts.Presenter, ServiceProviderListContracts.InteractorOutput {

    var interactor: ServiceProviderListContracts.Interactor? = ServiceProviderListInteractor(this)
    var router: ServiceProviderListContracts.Router? = null
    var serviceUuid: String? = null
    var nextPage = false
    var page = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        serviceUuid = savedInstanceState?.getString("uuid")
        (view?.getActivityContext() as? Activity)?.let { router = ServiceProviderListRouter(it) }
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
                // Refresh sets the counter to 0, so the increment below requests page 1, which the
                // view treats as a full replacement.
                page = 0
            }
            page++
            interactor?.getOnlineData(serviceUuid, page)
        } else {
            interactor?.getLocalData(serviceUuid)
            view?.dialogMessage(context.getString(R.string.error), context.getString(R.string.no_internet_connection))
        }
    }

    override fun prepareFetchNextData() {
        if (nextPage) {
            // The flag is cleared and the list locked before fetching, so further scroll events do
            // nothing until the reply resets both.
            nextPage = false
            view?.appendLoadingList()
            prepareFetchData(false)
        }
    }

    override fun onClickProvider(provider: ServiceProvider) {
        // A provider without a uuid is ignored; a missing name is sent as empty text.
        provider.uuid?.let { router?.gotoItems(it, provider.name ?: "") }
    }

    override fun onHoldProvider(provider: ServiceProvider) {
        provider.uuid?.let { router?.gotoProviderDetail(it) }
    }

    override fun onItemAvailable(providers: List<ServiceProvider>, currentPage: Int, isNext: Boolean) {
        // Cached data arrives as page 1, which resets the counter even after later pages were
        // loaded.
        page = currentPage
        nextPage = isNext
        view?.appendProviders(providers, currentPage == 1)
    }

    override fun onFailed(title: String?, message: String?) {
        view?.dialogMessage(title, message)
    }
}
