/*
 * Connects the detail view to its interactor and router, and relays interactor results back to the
 * view. The view is passed in at construction and the interactor is created at once with this
 * presenter as its output. The router is only created in onCreate. onDestroy nulls all three after
 * unregistering the interactor and router, so later calls and callbacks become no-ops through safe
 * calls.
 */
package id.my.xtend.complaint.activities.services.serviceProviderDetail

import android.app.Activity
import android.os.Bundle

import id.my.xtend.complaint.entities.ServiceProvider

class ServiceProviderDetailPresenter(
    view: ServiceProviderDetailContract.View?
) : ServiceProviderDetailContract.Presenter,
    ServiceProviderDetailContract.InteractorOutput {

    var interactor: ServiceProviderDetailContract.Interactor? =
        ServiceProviderDetailInteractor(
            this
        )
    var router: ServiceProviderDetailContract.Router? = null
    var view: ServiceProviderDetailContract.View? = view

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onCreate(bundle: Bundle?) {
        // The router is created only when the view's context is an Activity. Otherwise router
        // stays null and backToList does nothing.
        super.onCreate(bundle)
        (view?.getActivityContext() as? Activity?)?.let { context ->
            router = ServiceProviderDetailRouter(context)
        }
    }

    override fun onDestroy() {
        view = null
        interactor?.unregister()
        interactor = null
        router?.unregister()
        router = null
    }

    override fun prepareDetail(uuid: String?) {
        // A null or empty uuid is ignored, so no fetch happens and the view keeps its defaults.
        uuid?.let {
            if (it.isNotEmpty()) {
                interactor?.fetchDetail(it)
            }
        }
    }

    override fun onClickInterested(uuid: String?) {
        // A null or empty uuid is ignored here too, so no request is sent.
        uuid?.let {
            if (it.isNotEmpty()) {
                interactor?.postInterested(it)
            }
        }
    }

    override fun backToList() {
        router?.backToList()
    }


    override fun detailFetched(item: ServiceProvider) {
        view?.loadDetails(item)
    }

    override fun successSubmit() {
        view?.showSuccessAlert()
    }

    override fun failed(title: String, message: String) {
        view?.initFailed(title, message)
    }
}
