/*
 * Declares the roles for the form status log screen: the view shows dialogs and lists of
 * FormStatusLog, and the presenter starts a full or next-page fetch. The interactor fetches a
 * numbered page. Its output receives the list with paging details, or a failure title and message.
 */
package id.my.xtend.complaint.fragments.requestForm.detail.status

import id.my.xtend.complaint.base.BaseContracts
import id.my.xtend.complaint.entities.FormStatusLog

object RequestFormDetailStatusContracts {

    interface View : BaseContracts.View {
        fun dialog(title: String?, message: String?)
        fun refreshLoading(show: Boolean)
        fun setList(list: List<FormStatusLog>, clear: Boolean)
        fun addLoadingItemList()
        fun onSuccessFetch(logs: List<FormStatusLog>)
    }

    interface Presenter : BaseContracts.Presenter {
        fun prepareFetchAll(refresh: Boolean)
        fun prepareFetchAllNext()

    }

    interface Router : BaseContracts.Router

    interface Interactor : BaseContracts.Interactor {
        fun fetchComplainStatusList(page: Int)
    }

    interface InteractorOutput : BaseContracts.InteractorOutput {
        /**
         * The list may be null; currentPage, isNext and pageCount carry the paging state for
         * deciding on further fetches.
         */
        fun onComplainStatusFetched(list: List<FormStatusLog>?, currentPage: Int, isNext: Boolean, pageCount: Int)
        fun failed(title: String?, message: String?)
    }
}
