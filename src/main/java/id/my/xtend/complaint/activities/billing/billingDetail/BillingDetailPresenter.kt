/*
 * Shows one bill: it first asks the interactor for the stored copy, then refreshes the bill from
 * the network when a connection is available. prepareFetch saves the uuid and asks for offline
 * data with the online flag set. onLocalData shows any cached bill and, because of that flag,
 * calls fetchData with the saved uuid. fetchData either fetches online, with success showing the
 * fresh bill, or shows a no-connection dialog. The router exists only once onCreate finds an
 * Activity context, and onDestroy drops view, interactor and router.
 */
package id.my.xtend.complaint.activities.billing.billingDetail

import android.app.Activity
import android.os.Bundle

import id.my.xtend.complaint.R
import id.my.xtend.complaint.entities.Billing
import id.my.xtend.complaint.libraries.Support

class BillingDetailPresenter(var view: BillingDetailContracts.View?) : BillingDetailContracts.Presenter, BillingDetailContracts.InteractorOutput {

    var interactor: BillingDetailContracts.Interactor? = BillingDetailInteractor(this)
    var router: BillingDetailContracts.Router? = null

    /**
     * Kept so the onLocalData callback, which gets no uuid, can start the online fetch for the
     * same bill.
     */
    var uuids: String? = null

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        (view?.getActivityContext() as? Activity)?.let {
            router = BillingDetailRouter(it)
        }
    }

    override fun onDestroy() {
        view = null
        interactor?.unregister()
        interactor = null
        router?.unregister()
        router = null
    }

    override fun prepareFetch(uuid: String?) {
        uuid?.let {
            uuids = uuid
            interactor?.fetchOffline(true, uuid = it)
        }
    }

    private fun fetchData(uuid: String?) {
        val context = view?.getActivityContext()!!
        if (Support.isNetworkConnected(context)) {
            interactor?.fetchOnline(uuid = uuid)
        } else {
            val message = context.getString(R.string.no_internet_connection)
            val alert = context.getString(R.string.alert)

            view?.dialog(title = alert, message = message)
        }
    }

    override fun onClickPay(uuid: String?) {
        uuid?.let {
            router?.gotoSelectPayment(uuid = it)
        }
    }

    override fun onLocalData(billing: Billing?, online: Boolean) {
        billing?.let {
            view?.assignDetail(billing = it)
        }

        if (online) {
            fetchData(uuids)
        }
    }

    override fun success(billing: Billing?) {
        billing?.let { view?.assignDetail(billing = it) }
    }

    override fun failed(title: String?, message: String?) {
        view?.showDialog(
                title = title,
                message = message
        )
    }
}
