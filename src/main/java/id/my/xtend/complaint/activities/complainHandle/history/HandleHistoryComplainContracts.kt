/*
 * Groups the interfaces for this screen. The Presenter receives events from the View. The
 * Interactor loads statuses and local or paged online complaints and reports them through
 * InteractorOutput. The Router opens the create and detail screens, and the View renders the
 * results.
 */
package id.my.xtend.complaint.activities.complainHandle.history

import id.my.xtend.complaint.base.BaseContracts
import id.my.xtend.complaint.entities.Complain
import id.my.xtend.complaint.entities.ComplainStatus

object HandleHistoryComplainContracts {
    interface Presenter : BaseContracts.Presenter {
        fun onClickDetail(uuid: String?)
        fun getLocalData()
        /**
         * When refresh is true, the activity expects the returned list to replace the current
         * items.
         */
        fun prepareFetchData(refresh: Boolean)
        fun prepareFetchNextData()
        fun toCreateNew()
    }

    interface InteractorOutput : BaseContracts.InteractorOutput {
        fun onFailed(title: String?, message: String?)
        /**
         * currentPage and isNext tell the presenter which page arrived and whether it continues an
         * existing list.
         */
        fun onItemAvailable(complains: List<Complain>, currentPage: Int, isNext: Boolean)
        fun onStatusFetched(status: List<ComplainStatus>)
    }

    interface Interactor : BaseContracts.Interactor {
        fun getSelectedComplainStatuses()
        /**
         * The status uuids are passed together as one nullable String.
         */
        fun getOnlineData(page: Int, statusUuids: String?)
        fun getLocalComplains()

    }

    interface Router : BaseContracts.Router {
        fun goToCreateNewComplain()
        fun goToDetailComplain(complainUuid: String?)
    }

    interface View : BaseContracts.View {
        fun dialogMessage(title: String?, message: String?)
        fun refreshLoading(show: Boolean)
        fun appendLoadingList()
        fun appendComplains(complains: List<Complain>, clear: Boolean)
    }

}
