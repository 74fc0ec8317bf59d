/*
 * Declares the view, presenter, interactor, router and interactor-output interfaces of the
 * favourite-detail screen. The presenter takes calls from the view, drives the interactor and
 * router, and receives the interactor's results as its output before passing them on to the view.
 */
package id.my.xtend.complaint.activities.favouriteDetail

import id.my.xtend.complaint.base.BaseContracts
import id.my.xtend.complaint.entities.Visitor

object FavouriteDetailContracts {

    interface View : BaseContracts.View {
        fun setFetch(fav: Visitor)
        fun dialog(title: String?, message: String?)
    }

    interface Presenter : BaseContracts.Presenter {
        fun fetchData(uuid: String?)
        fun registerFav(uuid: String?)
    }

    interface Interactor : BaseContracts.Interactor {
        fun fetchLocalData(online: Boolean, uuid: String?)
        fun fetchOnlineData(uuid: String?)
    }

    interface Router : BaseContracts.Router {

        fun gotoAddVisitor(uuid: String?)
    }

    interface InteractorOutput : BaseContracts.InteractorOutput {
        fun onLocalData(fav: Visitor?, online: Boolean, uuid: String?)
        fun onOnlineData(fav: Visitor?)
        fun onDataFetchedFailed(title: String?, message: String?)
    }

}
