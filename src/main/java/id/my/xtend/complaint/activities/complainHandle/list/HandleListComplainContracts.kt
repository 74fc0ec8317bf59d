/*
 * Declares the contracts for the complaint-handling list, split into view, presenter, interactor
 * and router roles. The Presenter receives user and lifecycle events, while the View receives
 * complaints and loading state. The Interactor loads statuses, online pages and local complaints,
 * and reports back through InteractorOutput. The Router opens the create, history and detail
 * screens.
 */
package id.my.xtend.complaint.activities.complainHandle.list

import id.my.xtend.complaint.base.BaseContracts
import id.my.xtend.complaint.entities.Complain
import id.my.xtend.complaint.entities.ComplainStatus

object HandleListComplainContracts{
    interface Presenter: BaseContracts.Presenter {
        fun toCreateNew()
        fun onClickHistory()
        fun onClickDetail(uuid: String?)
        fun prepareFetchData(refresh: Boolean)
        fun getLocalData()
        fun prepareFetchNextData()
    }

    interface View: BaseContracts.View {
        fun dialogMessage(title: String?, message: String?)
        /**
         * In the activity, clear=true replaces the list and false appends to it. An empty list
         * shows the empty state only when clear is true or nothing is loaded.
         */
        fun appendComplains(complains: List<Complain>, clear: Boolean)
        fun appendLoadingList()
        fun refreshLoading(show: Boolean)
    }

    interface Interactor: BaseContracts.Interactor {
        fun getSelectedComplainStatuses()
        fun getOnlineData(page: Int, statusUuids: String?)
        fun getLocalComplains()
    }

    interface InteractorOutput: BaseContracts.InteractorOutput {
        fun onItemAvailable(complains: List<Complain>, currentPage: Int, isNext: Boolean)
        fun onStatusFetched(status: List<ComplainStatus>)
        fun onFailed(title: String?, message: String?)
    }

    interface Router: BaseContracts.Router {
        fun goToCreateNewComplain()
        fun goToHistoryComplain()
        fun goToHandleDetailComplain(complainUuid: String?)
    }
}
