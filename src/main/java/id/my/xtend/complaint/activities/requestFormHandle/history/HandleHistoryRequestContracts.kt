/*
 * Defines the contracts between the handled-requests screen and its collaborators. The activity
 * implements View, and the Presenter is driven by the activity's lifecycle, scroll and click
 * events. The Interactor loads pages online or reads local data and reports results through
 * InteractorOutput. The Router opens a request's detail by its uuid.
 */
package id.my.xtend.complaint.activities.requestFormHandle.history

import id.my.xtend.complaint.base.BaseContracts
import id.my.xtend.complaint.entities.Form
import id.my.xtend.complaint.entities.Me

object HandleHistoryRequestContracts {
    interface View : BaseContracts.View {
        fun dialogMessage(title: String?, message: String?)
        fun refreshLoading(show: Boolean)
        /**
         * When clear is true the batch replaces the current list; when false it is appended after
         * the existing items.
         */
        fun appendRequests(complains: List<Form>, clear: Boolean)
        fun appendLoadingList()
    }

    interface Presenter : BaseContracts.Presenter {
        fun prepareFetchData(refresh: Boolean)
        fun prepareFetchNextData()
        fun getLocalData()
        fun onClickDetail(uuid: String)
    }

    interface Interactor : BaseContracts.Interactor {
        fun getOnlineData(page: Int, requestedBy: String?)
        fun getLocalMe()
        fun getLocalRequests(requestedBy: String?)
    }

    interface InteractorOutput : BaseContracts.InteractorOutput {
        fun onItemAvailable(complains: List<Form>, currentPage: Int, isNext: Boolean)
        fun onFailed(title: String?, message: String?)
        fun onLocalMe(me: Me?)
    }

    interface Router : BaseContracts.Router {
        fun goToDetailRequest(complainUuid: String)
    }
}
