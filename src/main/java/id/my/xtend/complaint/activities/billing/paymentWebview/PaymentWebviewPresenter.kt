/*
 * Builds a router from the view's context when that context is an Activity. On destroy it detaches
 * the view and unregisters the interactor and router before dropping them.
 */
package id.my.xtend.complaint.activities.billing.paymentWebview

import android.app.Activity
import android.os.Bundle

class PaymentWebviewPresenter(var view: PaymentWebviewContracts.View?):
    PaymentWebviewContracts.Presenter, PaymentWebviewContracts.InteractorOutput {

    var router: PaymentWebviewContracts.Router? = null
    /**
     * The interactor reports back to this presenter as its output.
     */
    var interactor: PaymentWebviewContracts.Interactor? = PaymentWebviewInteractor(this)

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        val activity = view?.getActivityContext()

        if(activity is Activity)
            router = PaymentWebviewRouter(activity)
    }

    override fun onDestroy() {
        view = null
        interactor?.unregister()
        interactor = null
        router?.unregister()
        router = null
    }
}
