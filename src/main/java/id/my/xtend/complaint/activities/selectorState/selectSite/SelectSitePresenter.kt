/*
 * Drives the site picker screen: it creates an interactor at construction and a router once the
 * view's context is an Activity, asks for data, and passes results or errors to the view. Paging
 * state is written only in onItemAvailable and read by the fetch methods, so each next-page
 * request asks for the page after the last one reported. onDestroy drops view, interactor and
 * router and unregisters the last two, so pending responses no longer reach this presenter.
 */
package id.my.xtend.complaint.activities.selectorState.selectSite

import android.app.Activity
import android.os.Bundle

import id.my.xtend.complaint.R
import id.my.xtend.complaint.entities.Site
import id.my.xtend.complaint.libraries.Support

class SelectSitePresenter(
  var view: SelectSiteContracts.View?
) : SelectSiteContracts.Presenter, SelectSiteContracts.InteractorOutput {

  var interactor: SelectSiteContracts.Interactor? = null
    var router: SelectSiteContracts.Router? = null
    /**
     * Set from each result's isNext; prepareFetchNextData fetches only while it is true.
     */
    var nextPage = false
    /**
     * The last page reported. 0 means nothing is loaded yet, so the first fetch asks
     * for page 1.
     */
    var page = 0
    /** The search term whose results are paged; a refresh drops it. */
    var query: String? = null

    init {
      // The presenter passes itself as the interactor's output, so results come back through
      // onItemAvailable and onFailed.
      interactor = SelectSiteInteractor(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
      super.onCreate(savedInstanceState)
      (view?.getActivityContext() as? Activity)?.let {
        // The router exists only when the context is an Activity; otherwise onClickSite does
        // nothing.
        router = SelectSiteRouter(it)
      }
    }

    override fun onPause() {
      super<SelectSiteContracts.Presenter>.onPause()
    }

    override fun onResume() {
      super<SelectSiteContracts.Presenter>.onResume()
    }

    override fun onDestroy() {
      view = null
      interactor?.unregister()
      interactor = null
      router?.unregister()
      router = null
    }

    override fun getLocalData() {
      interactor?.getLocalSites()
    }

    override fun prepareFetchData(siteCode: String, refresh: Boolean) {
      val context = view?.getActivityContext()!!
      // When offline, no request is made and an error dialog is shown instead.
      if (Support.isNetworkConnected(context)) {
        if (siteCode != null) {
          if (refresh) {
            view?.refreshLoading(true)
            // Reset to 0 so the request below asks for page 1.
            page = 0
            query = null
          }
          // For example, after page 2 was reported this requests page 3 with the stored search
          // term.
          interactor?.getOnlineData(page + 1, siteCode, query)
        }
      } else {
        view?.dialogMessage(
          context.getString(R.string.error),
          context.getString(R.string.no_internet_connection)
        )
      }
    }

    override fun prepareFetchNextData(siteCode: String) {
      if (nextPage) {
        // A loading row is appended before the fetch; appendSites later receives the results.
        view?.appendLoadingList()
        prepareFetchData(siteCode, false)
      }
    }

    override fun onClickSite(uuid: String?, name: String?, stateName: String?) {
      router?.backToSelectState(uuid, name, stateName)
    }

    override fun onSubmitSearchSite(siteCode: String, query: String) {
      val context = view?.getActivityContext()!!
      if (Support.isNetworkConnected(context)) {
        if (siteCode != null && query != null) {
          view?.refreshLoading(true)
          // The term is kept so that later next-page requests stay within this search.
          this.query = query
          interactor?.getSiteWithQuery(siteCode, query)
        }
      } else {
        view?.dialogMessage(
          context.getString(R.string.error),
          context.getString(R.string.no_internet_connection)
        )
      }
    }

    override fun onFailed(title: String?, message: String?) {
      view?.dialogMessage(title, message)
    }

    override fun onItemAvailable(sites: List<Site>, currentPage: Int, isNext: Boolean) {
      this.page = currentPage
      this.nextPage = isNext
      // currentPage 1 tells the view to replace its list rather than append to it.
      view?.appendSites(sites, currentPage == 1)
    }
}
