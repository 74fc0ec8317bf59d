/*
 * Declares the visitor-list screen's roles. The view shows lists, loading states and dialogs, and
 * the presenter takes clicks and fetch requests. The interactor fetches one page at a time and
 * reports each page, whether another follows and the page count, or a failure, through
 * InteractorOutput. The router opens a visitor's detail or the add-visitor screen.
 */
package id.my.xtend.complaint.fragments.visitorList

import id.my.xtend.complaint.base.BaseContracts
import id.my.xtend.complaint.entities.Visitor

object VisitorsContracts {
    interface View : BaseContracts.View {
        fun onSuccessFetch(data: ArrayList<Visitor>)
        fun dialog(title: String?, message: String?)
        fun setList(list: ArrayList<Visitor>, clear: Boolean)
        fun refreshLoading(show: Boolean)
        fun addLoadingItemList()
    }

    interface Presenter : BaseContracts.Presenter {
        fun onClickDetail(uuid: String?)
        fun onClickAddVisitor()
        fun prepareFetchAll(refresh: Boolean)
        fun prepareFetchAllNext()
    }

    interface Interactor : BaseContracts.Interactor {
        fun fetchVisitorList(page: Int)
    }

    interface InteractorOutput : BaseContracts.InteractorOutput {
        fun onVisitorFetched(list: ArrayList<Visitor>, currentPage: Int, isNext: Boolean, pageCount: Int)
        fun failed(title: String?, message: String?)
    }

    interface Router : BaseContracts.Router {
        fun gotoVisitorDetail(uuid: String?)
        fun gotoAddVisitor()
    }
}
