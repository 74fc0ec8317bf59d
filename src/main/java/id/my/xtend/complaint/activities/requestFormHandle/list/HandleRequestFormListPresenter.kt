/*
 * Drives the list screen by sending its requests to the interactor and pushing results to the
 * view, while the router handles navigation. getLocalData starts a chain of calls: the stored
 * user, then the cached forms, then gotData. page and nextPage hold what the last gotData
 * reported. These drive paging, since fetches ask for page + 1. onDestroy clears view, interactor
 * and router, so later callbacks do nothing.
 */
package id.my.xtend.complaint.activities.requestFormHandle.list

import android.app.Activity
import android.os.Bundle
import id.my.xtend.complaint.R
import id.my.xtend.complaint.entities.Form
import id.my.xtend.complaint.entities.Me
import id.my.xtend.complaint.libraries.Support

class HandleRequestFormListPresenter(var view: HandleRequestFormListContracts.View?): HandleRequestFormListContracts.Presenter, HandleRequestFormListContracts.InteractorOutput {

    var interactor: HandleRequestFormListContracts.Interactor? = HandleRequestFormListInteractor(this)
    var me: Me? = null
    var page: Int = 0
    var nextPage = false

    var router: HandleRequestFormListContracts.Router? = null

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        val activity = view?.getActivityContext()
        if(activity is Activity)
            // The router is created only when the view's context is an Activity; otherwise
            // navigation clicks do nothing.
            router = HandleRequestFormListRouter(activity)
    }

    override fun onDestroy() {
        view = null
        interactor?.unregister()
        interactor = null
        router?.unregister()
        router = null
    }

    override fun getLocalData() {
        interactor?.getLocalMe()
    }

    override fun prepareFetchData(refresh: Boolean) {
        val context = view?.getActivityContext()
        // context!! requires an attached view and throws once the view has been cleared.
        if(Support.isNetworkConnected(context!!)){
            if(refresh) {
                view?.refreshLoading(true)
                // Resetting to 0 makes the request below ask for page 1. Without a refresh, the
                // request continues from the page set by the last gotData.
                page = 0
            }
            // After gotData reports page 2, this requests page 3.
            interactor?.getOnlineData(page + 1, null)
        }else{
            view?.dialogMessage(context.getString(R.string.error),context.getString(R.string.no_internet_connection))
        }
    }

    override fun prepareFetchNextData() {
        // Loading more is skipped once the last response reported no further pages.
        if(nextPage){
            view?.appendLoadingList()
            prepareFetchData(false)
        }
    }

    override fun onClickDetail(uuid: String?) {
        val context = view?.getActivityContext()
        // Falls back to the error dialog when there is no uuid or no router
        uuid?.let { router?.gotoFormDetail(it) }
            ?: view?.dialogMessage(context?.getString(R.string.error),context?.getString(R.string.empty_uuid))
    }

    override fun onClickAdd() {
        router?.gotoAddForm()
    }

    override fun onClickHistory() {
        router?.goToHistoryForm()
    }

    override fun gotData(forms: List<Form>?, currentPage: Int, isNext: Boolean) {
        page = currentPage
        nextPage = isNext
        // currentPage == 1 tells the view that this is the first page. A null list starts a
        // refreshed online fetch instead.
        forms?.let { view?.appendForms(it, currentPage == 1) }
            ?: prepareFetchData(true)
    }

    override fun onLocalMe(me: Me?) {
        if(me != null) {
            this.me = me
        }
        // Cached forms are loaded whether or not a user was found, and a null user keeps the
        // previous me.
        interactor?.onLocalData(null)
    }

    override fun onFailed(title: String?, message: String?) {
        view?.dialogMessage(title, message)
    }

}
