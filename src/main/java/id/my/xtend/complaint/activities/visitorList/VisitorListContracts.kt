/*
 * Declares the interfaces that link the visitor-list screen's parts. The presenter asks the
 * interactor for local or online data, the interactor answers through InteractorOutput, and the
 * presenter passes lists or failures on to the view.
 */
package id.my.xtend.complaint.activities.visitorList

import id.my.xtend.complaint.base.BaseContracts
import id.my.xtend.complaint.entities.Favourites
import id.my.xtend.complaint.entities.Visitor

object VisitorListContracts {
    interface View: BaseContracts.View {
        fun alertFailed(title: String, message: String)
        fun broadcastVisitors(visitors: ArrayList<Visitor>)
        fun broadcastFavs(fav: ArrayList<Favourites>)
    }

    interface Interactor: BaseContracts.Interactor {
        fun getOnlineData()
        /**
         * The online flag is sent back unchanged in onLocalData, where it decides whether an
         * online fetch follows.
         */
        fun getLocalData(online: Boolean)
    }

    interface InteractorOutput: BaseContracts.InteractorOutput {
        fun onLocalData(visitors: ArrayList<Visitor>?, favs: ArrayList<Favourites>?, online: Boolean)
        fun onOnlineData(visitors: ArrayList<Visitor>?, favs: ArrayList<Favourites>)
        fun onDataFetchedFailed(title: String, message: String)
    }

    interface Presenter : BaseContracts.Presenter {
        fun prepare()
        fun prepareLocalData()
        fun fetchData()
    }

    interface Router : BaseContracts.Router
}
