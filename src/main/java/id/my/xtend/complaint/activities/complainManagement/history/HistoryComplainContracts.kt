/*
 * Declares the roles of the complaint history screen, and each role extends its BaseContracts
 * counterpart. The view draws what the presenter pushes to it. The presenter asks the interactor
 * for local complaints, the selected statuses and numbered online pages. The interactor reports
 * back through InteractorOutput, and the router opens the create and detail screens.
 */
package id.my.xtend.complaint.activities.complainManagement.history

import id.my.xtend.complaint.base.BaseContracts
import id.my.xtend.complaint.entities.Complain
import id.my.xtend.complaint.entities.ComplainStatus

object HistoryComplainContracts {
    interface View: BaseContracts.View {
        fun refreshLoading(show: Boolean)
        fun dialogMessage(title: String?, message: String?)
        fun appendComplains(complains: List<Complain>, clear: Boolean)
        fun appendLoadingList()
    }

    interface Presenter: BaseContracts.Presenter {
        fun getLocalData()
        fun prepareFetchData(refresh: Boolean)
        fun prepareFetchNextData()
        fun toCreateNew()
        /**
         * The activity passes the uuid of the tapped row here, and it may be null.
         */
        fun onClickDetail(uuid: String?)
    }

    interface Router: BaseContracts.Router {
        fun goToCreateNewComplain()
        fun goToDetailComplain(complainUuid: String?)
    }

    interface Interactor: BaseContracts.Interactor {
        fun getSelectedComplainStatuses()
        fun getLocalComplains()
        fun getOnlineData(page: Int, statusUuids: String?)
    }

    interface InteractorOutput: BaseContracts.InteractorOutput {
        fun onFailed(title: String?, message: String?)
        fun onStatusFetched(status: List<ComplainStatus>)
        fun onItemAvailable(complains: List<Complain>, currentPage: Int, isNext: Boolean)
    }
}
