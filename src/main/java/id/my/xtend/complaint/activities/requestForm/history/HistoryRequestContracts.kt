/*
 * Declares the interfaces linking the history screen's layers. The presenter drives the view, and
 * the interactor loads the local user, the local forms and paged online forms. The interactor
 * reports results through InteractorOutput, and the router opens a request's detail by uuid.
 */
package id.my.xtend.complaint.activities.requestForm.history

import id.my.xtend.complaint.base.BaseContracts
import id.my.xtend.complaint.entities.Form
import id.my.xtend.complaint.entities.Me

object HistoryRequestContracts {

    interface View : BaseContracts.View {
        fun refreshLoading(show: Boolean)
        /**
         * When clear is true, the view drops its current list before adding this page's matching
         * forms, but only if any match.
         */
        fun appendRequests(complains: List<Form>, clear: Boolean)
        fun appendLoadingList()
        fun dialogMessage(title: String?, message: String?)
    }

    interface Presenter : BaseContracts.Presenter {
        fun getLocalData()
        fun onClickDetail(uuid: String?)
        fun prepareFetchData(refresh: Boolean)
        fun prepareFetchNextData()
    }

    interface Interactor : BaseContracts.Interactor {
        fun getLocalMe()
        fun getLocalRequests(requestedBy: String?)
        fun getOnlineData(page: Int, requestedBy: String?)
    }

    interface InteractorOutput : BaseContracts.InteractorOutput {
        fun onLocalMe(me: Me?)
        fun onItemAvailable(complains: List<Form>, currentPage: Int, isNext: Boolean)
        fun onFailed(title: String?, message: String?)
    }

    interface Router : BaseContracts.Router {
        fun goToDetailRequest(complainUuid: String?)
    }

}
