/*
 * Defines the roles of the visitor screen. The View renders results, and the Presenter takes user
 * and lifecycle events. The Interactor loads local or paged online data and reports back through
 * InteractorOutput. The Router handles navigation.
 */
package id.my.xtend.complaint.activities.visitor

import id.my.xtend.complaint.base.BaseContracts
import id.my.xtend.complaint.entities.Visitor

object VisitorContract {
    interface Presenter: BaseContracts.Presenter {
        fun prepare(isRefresh: Boolean)

        fun prepareLocalData()
        fun fetchData(isRefresh: Boolean)

        /**
         * Takes the visitor's uuid from a list click, which may be null.
         */
        fun gotoDetail(visitorId: String?)
        fun gotoFavourite()
    }

    interface View: BaseContracts.View {
        fun broadcastVisitors(visitors: ArrayList<Visitor>, isRefresh: Boolean)
        fun alertFailed(title: String?, message: String)
        fun appendLoadingList()
    }

    interface Interactor: BaseContracts.Interactor {
        fun getLocalData(online: Boolean)
        fun getOnlineData(page: Int)
    }

    interface InteractorOutput : BaseContracts.InteractorOutput {
        fun onLocalData(visitors: ArrayList<Visitor>, online: Boolean)
        fun onOnlineData(visitors: ArrayList<Visitor>, page: Int, count: Int)
        fun onDataFetchedFailed(title: String?, message: String)
        fun failed(message: String)
    }

    interface Router: BaseContracts.Router {
        //goTo
        fun gotoDetail(visitorId: String?)
        fun gotoFavourite()
    }
}
