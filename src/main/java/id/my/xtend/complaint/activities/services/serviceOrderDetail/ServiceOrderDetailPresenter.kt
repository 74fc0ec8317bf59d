/*
 * Sits between the order detail view and its interactor: the view calls the prepare methods, they
 * are forwarded to the interactor, and its results come back through the InteractorOutput methods
 * and pass on to the view. The interactor is built with this presenter as its output at
 * construction, but the router only in onCreate, so backToList does nothing before then. onDestroy
 * drops all three references and unregisters the collaborators so later results are ignored.
 */
package id.my.xtend.complaint.activities.services.serviceOrderDetail

import android.app.Activity
import android.os.Bundle

import id.my.xtend.complaint.activities.services.serviceOrderDetail.ServiceOrderDetailContract.Interactor
import id.my.xtend.complaint.activities.services.serviceOrderDetail.ServiceOrderDetailContract.InteractorOutput
import id.my.xtend.complaint.activities.services.serviceOrderDetail.ServiceOrderDetailContract.Presenter
import id.my.xtend.complaint.activities.services.serviceOrderDetail.ServiceOrderDetailContract.Router
import id.my.xtend.complaint.activities.services.serviceOrderDetail.ServiceOrderDetailContract.View
import id.my.xtend.complaint.entities.Me
import id.my.xtend.complaint.entities.ServiceProviderItem
import id.my.xtend.complaint.libraries.Support

class ServiceOrderDetailPresenter(view: View?)
    : Presenter, InteractorOutput
{
    var view: View? = view

    // initiate the interactor
    var interactor: Interactor? = ServiceOrderDetailInteractor(this)


    // initiate the router
    var router: Router? = null


    // must be run on the override lifecycle method
    override fun onResume() {
        super.onResume()

    }

    // must be run on the override lifecycle method
    override fun onPause() {
        super.onPause()

    }

    // create the router once the view's activity is available
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // initiate for router
        (this.view?.getActivityContext() as? Activity)?.let {
            this.router = ServiceOrderDetailRouter(it)
        }
    }

    // release the view, interactor and router
    override fun onDestroy() {

        this.view = null

        // Unregistering the interactor clears its output, so an order request that finishes after
        // destroy reaches no callback.
        this.interactor?.unregister()
        this.interactor = null

        this.router?.unregister()
        this.router = null
    }

    override fun serviceFetched(list: List<ServiceProviderItem>) {
        this.view?.loadList(list)
    }

    override fun meFetched(me: Me) {
        this.view?.loadMe(me)
    }

    override fun checkedOut() {
        // Closes the progress shown by prepareCheckout before the success alert.
        this.view?.dismissProgress()
        this.view?.showSuccessAlert()
    }

    override fun failed(title: String, message: String) {
        this.view?.initFailed(title, message)
    }

    override fun prepareServiceData(items: HashMap<String, Int>) {
        this.interactor?.fetchService(items)
    }

    override fun prepareMe() {
        this.interactor?.fetchMe()
    }

    // checks for items and network before placing the order
    override fun prepareCheckout(items: HashMap<String, Int>, service: List<ServiceProviderItem>, schedule: String?) {

        // An empty quantities map stops here with a dialog, passing true as backButton to the
        // view.
        if (items.size == 0) {
            this.view?.messageDialog(null, "No item to order", true)
            return
        }

        // A missing view or context counts as not connected and leads to the error dialog.
        val connected = this.view?.getActivityContext()?.let {
            Support.isNetworkConnected(it)
        } ?: kotlin.run {
            false
        }

        if (!connected) {
            this.view?.showErrorDialog(null)
            return
        }

        // The progress stays up until checkedOut dismisses it.
        this.view?.showProgress(null, false)
        this.interactor?.doCheckout(items, service, schedule)

    }

    override fun backToList() {
        this.router?.backToList()
    }

}
