/*
 * Declares the interfaces that split the notice board screen into a view, an interactor, an
 * interactor output, a presenter and a router. NoticeBoardFragment implements View and creates a
 * NoticeBoardPresenter. The fragment calls the presenter to fetch notifications, to load the next
 * page and to open a detail. The interactor reports fetched pages back through InteractorOutput,
 * and the Router methods open detail screens by uuid.
 */
package id.my.xtend.complaint.fragments.dashboard.noticeBoard

import id.my.xtend.complaint.base.BaseContracts
import id.my.xtend.complaint.entities.Notifications

object NoticeBoardContracts {

    interface View : BaseContracts.View {
        /**
         * The fragment replaces the adapter contents when clear is true and appends to them
         * otherwise.
         */
        fun setList(list: List<Notifications>,clear:Boolean)
        fun dialog(title: String?, message: String?)
        fun addLoadingItemList()
        fun notifyRecycler()
        fun initEmptyUuid()
    }

    interface Interactor : BaseContracts.Interactor {
        fun fetchOfflineData(online: Boolean)
        fun fetchOnlineData(page: Int)
        fun setRead(uuid: String?)
    }

    interface InteractorOutput : BaseContracts.InteractorOutput {
        fun onOnlineData(list: List<Notifications>,currentPage: Int,isNext:Boolean)
        fun failed(title: String?, message: String?)
        fun onOfflineData(list: List<Notifications>, currentPage: Int, isNext: Boolean)
        fun success(notif: Notifications)
    }

    interface Presenter : BaseContracts.Presenter {
        fun prepareFetchAll(refresh: Boolean)
        fun prepareFetchAllNext()
        fun onClickDetail(notif: Notifications)
        fun prepareData()
    }

    interface Router : BaseContracts.Router {
        fun goToRequestDetail(uuid:String)
        fun gotoBookingDetail(uuid:String)
        fun gotoBroadcastDetail(uuid:String)
        fun gotoComplainDetail(uuid:String)
        fun gotoPanicDetail(uuid:String)
        fun gotoServiceOrder(uuid:String)
        fun gotoServiceOrderDone(uuid:String)
        fun gotoVisitorDetail(uuid: String)
    }
}
