/*
 * Drives a paged, pull-to-refresh list of site states. It checks connectivity, asks the interactor
 * for a page, and when the interactor calls back it stores the returned page number and has-next
 * flag and hands the items to the view. The page and nextPage fields are shared by the fetch path
 * and the callback path, so each new request is numbered from the last reply. onDestroy releases
 * the view, interactor and router.
 */
package id.my.xtend.complaint.activities.selectorState.selectState

import android.app.Activity
import android.os.Bundle

import id.my.xtend.complaint.R
import id.my.xtend.complaint.entities.SiteState
import id.my.xtend.complaint.libraries.Support

class SelectStatePresenter(var view: SelectStateContracts.View?) : SelectStateContracts.Presenter, SelectStateContracts.InteractorOutput {

    var router : SelectStateContracts.Router? = null
    var interactor : SelectStateContracts.Interactor? = SelectStateInteractor(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The router needs a real Activity for startActivityForResult; if the context is not one,
        // router stays null and site clicks do nothing.
        val activity = view?.getActivityContext() as? Activity
        if (activity != null) {
            router = SelectStateRouter(activity)
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroy() {
        view = null
        interactor?.unregister()
        interactor = null
        router?.unregister()
        router = null
    }

    override fun getLocalData() {
        interactor?.getLocalSiteStates()
    }

    override fun prepareFetchData(needRefresh: Boolean) {
        val applicationContext = view?.getActivityContext()!!
        if (Support.isNetworkConnected(applicationContext)) {
            if (needRefresh) view?.refreshLoading(true)
            // A refresh resets the counter to 0 so the increment below asks for page 1; otherwise,
            // after page 3 the next request is for page 4.
            if (needRefresh) page = 0
            page = page + 1
            interactor?.getOnlineData(page)
        }
        else {
            view?.dialogMessage(
                applicationContext.getString(R.string.error),
                applicationContext.getString(R.string.no_internet_connection)
            )
        }
    }

    override fun prepareFetchNextData() {
        if (nextPage) {
            view?.appendLoadingList()
            prepareFetchData(false)
        }
    }

    override fun onClickSite(siteStateCode: String?, stateName: String?, resultCode: Int) {
        router?.goToSelectSite(siteStateCode, stateName, resultCode)
    }

    override fun onFailed(title: String?, message: String?) {
        view?.dialogMessage(title, message)
    }

    override fun onItemAvailable(siteStates: List<SiteState>, page: Int, hasNext: Boolean) {
        this.page = page
        this.nextPage = hasNext
        // page == 1 tells the view to replace the list rather than append to it.
        view?.appendStates(siteStates, page == 1)
    }

    var page : Int = 0
    var nextPage : Boolean = false

}
