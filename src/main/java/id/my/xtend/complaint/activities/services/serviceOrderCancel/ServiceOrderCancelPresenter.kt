/*
 * Connects the cancel screen to its interactor and router. prepareCancellation shows progress and
 * starts the request; each outcome callback dismisses progress before showing the success alert or
 * an error dialog. The router exists only when onCreate finds an Activity context, and onDestroy
 * unregisters and nulls all collaborators.
 */
package id.my.xtend.complaint.activities.services.serviceOrderCancel

import android.app.Activity
import android.os.Bundle

class ServiceOrderCancelPresenter(view: ServiceOrderCancelContract.View) :
    ServiceOrderCancelContract.Presenter, ServiceOrderCancelContract.InteractorOutput {

    var view: ServiceOrderCancelContract.View? = view
    var interactor: ServiceOrderCancelContract.Interactor? = ServiceOrderCancelInteractor(this)
    var router: ServiceOrderCancelContract.Router? = null

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        if (view?.getActivityContext() is Activity) {
            this.router = ServiceOrderCancelRouter(view?.getActivityContext() as Activity)
        }
    }

    override fun onDestroy() {
        this.view = null
        this.interactor?.unregister()
        this.interactor = null
        this.router?.unregister()
        this.router = null
    }

    override fun prepareCancellation(reason: String?, orderId: String) {
        // Progress is shown before the request so both callbacks have something to dismiss.
        view?.showProgress(null, false)
        interactor?.cancelOrder(reason, orderId)
    }

    override fun backToList() {
        // Does nothing if onCreate found no Activity context and the router stayed null.
        router?.backToList()
    }

    override fun onCancelSuccess() {
        view?.dismissProgress()
        view?.showSuccessAlert()
    }

    override fun onCancelFailed(title: String?, message: String) {
        view?.dismissProgress()
        view?.showDialog(title, message)
    }
}
