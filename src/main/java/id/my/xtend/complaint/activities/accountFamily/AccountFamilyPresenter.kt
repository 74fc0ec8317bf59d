/*
 * Coordinates the account family screen by taking requests from the view, loading accounts through
 * the interactor and navigating through the router. onCreate builds the router from the view's
 * Activity, then asks for local data and, when the network is connected, online data. The
 * interactor answers through onDataRetreived and onError, which pass straight to the view.
 * onDestroy unregisters and drops all three, so later calls do nothing through the safe calls.
 */
package id.my.xtend.complaint.activities.accountFamily

import android.app.Activity
import android.os.Bundle
import id.my.xtend.complaint.R
import id.my.xtend.complaint.entities.Account
import id.my.xtend.complaint.libraries.Support

class AccountFamilyPresenter(var view: AccountFamilyContract.View?): AccountFamilyContract.Presenter, AccountFamilyContract.InteractorOutput {

    var router: AccountFamilyContract.Router? = null
    var interactor: AccountFamilyContract.Interactor? = AccountFamilyInteractor(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the context is not an Activity, the safe cast gives null, and neither the router nor
        // any fetch is set up.
        val activity: Activity? = view?.getActivityContext() as? Activity
        if (activity != null) {
            router = AccountFamilyRouter(activity)
            fetchData()
            fetchOnlineData()
        }
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroy() {
        view = null

        interactor?.unregister()
        interactor = null

        router?.unregister()
        router = null
    }

    override fun fetchData() {
        interactor?.getLocalData()
    }

    override fun fetchOnlineData() {
        val context = view?.getActivityContext()
        if (context != null) {
            // When offline, the online fetch is skipped and an error dialog is shown instead.
            if (Support.isNetworkConnected(context))
                interactor?.getOnlineData()
            else {
                val activityContext = view?.getActivityContext()
                view?.dialogMessage(activityContext!!.getString(R.string.error),
                        activityContext.getString(R.string.no_internet_connection))
            }
        }
    }

    override fun gotoDetail(accountId: String) {
        router?.gotoDetail(accountId)
    }

    override fun addNew() {
        router?.addNew()
    }

    override fun onDataRetreived(list: MutableList<Account>) {
        view?.loadData(list, true)
    }

    override fun onError(title: String?, message: String?) {
        view?.dialogMessage(title, message)
    }
}
