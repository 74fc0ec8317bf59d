/*
 * Groups the router, interactor, interactor-output, view and presenter interfaces of the
 * site-selection screen, each extending its BaseContracts counterpart. The activity implements
 * View and calls Presenter, and the presenter receives results through InteractorOutput.
 */
package id.my.xtend.complaint.activities.selectorState.selectSite

import id.my.xtend.complaint.base.BaseContracts
import id.my.xtend.complaint.entities.Site

object SelectSiteContracts {

    interface Router : BaseContracts.Router {
        /**
         * Carries the chosen site's uuid and name, together with the state name, back to the state
         * selection.
         */
        fun backToSelectState(siteUuid: String?, siteName: String?, stateName: String?)
    }

    interface InteractorOutput : BaseContracts.InteractorOutput {
        fun onItemAvailable(sites: List<Site>, currentPage: Int, isNext: Boolean)
        fun onFailed(title: String?, message: String?)
    }

    interface Interactor : BaseContracts.Interactor {
        fun getLocalSites()
        /**
         * page selects which batch to load; siteCode and a non-null query scope the request.
         */
        fun getOnlineData(page: Int, siteCode: String, query: String?)
        fun getSiteWithQuery(siteCode: String, query: String)
    }

    interface View : BaseContracts.View {
        /**
         * In the activity, clear set to true replaces the shown rows, while false appends to them.
         */
        fun appendSites(sites: List<Site>, clear: Boolean)
        fun appendLoadingList()
        fun refreshLoading(show: Boolean)
        fun dialogMessage(title: String?, message: String?)
    }

    interface Presenter : BaseContracts.Presenter {
        fun getLocalData()
        /**
         * The activity passes true on first load, on pull-to-refresh and when the search is
         * cleared.
         */
        fun prepareFetchData(siteCode: String, refresh: Boolean)
        fun prepareFetchNextData(siteCode: String)
        fun onSubmitSearchSite(siteCode: String, query: String)
        fun onClickSite(uuid: String?, name: String?, stateName: String?)
    }

}
