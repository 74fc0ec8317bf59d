/*
 * Defines the view, interactor, interactor-output, presenter and router roles for the state
 * selection screen, each extending its BaseContracts counterpart. SelectStateActivity implements
 * View, and SelectStateInteractor implements Interactor and reports results through
 * InteractorOutput.
 */
package id.my.xtend.complaint.activities.selectorState.selectState

import id.my.xtend.complaint.base.BaseContracts
import id.my.xtend.complaint.entities.SiteState

object SelectStateContracts {
    interface View : BaseContracts.View {
        fun dialogMessage(title: String?, message: String?)
        fun appendStates(states: List<SiteState>, clear: Boolean)
        fun appendLoadingList()
        fun refreshLoading(show: Boolean)
    }

    interface Interactor : BaseContracts.Interactor {
        fun getOnlineData(page: Int)
        fun getLocalSiteStates()
    }

    interface InteractorOutput : BaseContracts.InteractorOutput {
        fun onFailed(title: String?, message: String?)
        /**
         * Local loads report currentPage 1 and isNext false.
         */
        fun onItemAvailable(states: List<SiteState>, currentPage: Int, isNext: Boolean)
    }

    interface Presenter : BaseContracts.Presenter {
        /**
         * reqCode has the same shape as the argument to Router.goToSelectSite and is later matched
         * in the activity's onActivityResult.
         */
        fun onClickSite(code : String?,description: String?,reqCode: Int)
        fun prepareFetchData(refresh: Boolean)
        fun prepareFetchNextData()
        fun getLocalData()
    }

    interface Router : BaseContracts.Router {
        fun goToSelectSite(code : String?,description: String?,reqCode: Int)
    }
}
