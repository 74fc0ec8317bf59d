/*
 * Defines the presenter, view, interactor, interactor-output and router roles for the complaint
 * status log screen. The presenter asks the interactor for a page, the interactor reports back
 * through InteractorOutput, and the presenter passes the list or the error on to the view.
 */
package id.my.xtend.complaint.fragments.complainManagement.detail.status

import id.my.xtend.complaint.base.BaseContracts
import id.my.xtend.complaint.entities.ComplainStatusLog

object ComplainDetailStatusContracts {
    interface Presenter : BaseContracts.Presenter {
        fun prepareFetchAll(refresh: Boolean)
        fun prepareFetchAllNext()
    }


    interface View : BaseContracts.View {
        fun dialog(title: String?, message: String?)
        fun refreshLoading(show: Boolean)
        fun addLoadingItemList()
        /**
         * The presenter passes clear as true only for page 1.
         */
        fun setList(list: MutableList<ComplainStatusLog>, clear: Boolean)
        fun onSuccessFetch(logs: MutableList<ComplainStatusLog>)
    }


    interface Interactor : BaseContracts.Interactor {

        fun fetchComplainStatusList(page: Int)
    }


    interface InteractorOutput : BaseContracts.InteractorOutput {
        fun onComplainStatusFetched(list: MutableList<ComplainStatusLog>, currentPage: Int, isNext: Boolean, pageCount: Int)
        fun failed(title: String?, message: String?)
    }

    interface Router : BaseContracts.Router
}
