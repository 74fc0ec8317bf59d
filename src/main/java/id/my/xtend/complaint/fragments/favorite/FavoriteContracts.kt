/*
 * Declares the contracts for the favourites screen, split into view, presenter, interactor,
 * interactor output and router roles. The view starts actions through the presenter, which hands
 * fetch and delete work to the interactor. The interactor reports results back through the output
 * callbacks, which the presenter turns into view updates, and the router opens a visitor's detail
 * screen.
 */
package id.my.xtend.complaint.fragments.favorite

import id.my.xtend.complaint.base.BaseContracts
import id.my.xtend.complaint.entities.Favourites

object FavoriteContracts {
    interface View : BaseContracts.View {
        fun onSuccessFetch(data: List<Favourites>)
        /**
         * When clear is true the shown rows are replaced by list; when false, list is appended
         * after them.
         */
        fun setList(list: List<Favourites>, clear: Boolean)
        fun dialog(title: String?, message: String?)
        fun addLoadingItemList()
        fun removeFromList(fav: Favourites)
    }

    interface Presenter : BaseContracts.Presenter {
        fun onClickDetail(uuid: String?)
        fun prepareFetch(refresh: Boolean)
        fun prepareFetchAllNext()
        fun prepareFetchLocal()
        fun prepareDelete(fav: Favourites)
    }

    interface Interactor : BaseContracts.Interactor {
        fun fetchFavList(page: Int)
        fun fetchLocalList()
        fun deleteFav(fav: Favourites)
    }

    interface InteractorOutput : BaseContracts.InteractorOutput {
        /**
         * isNext tells the receiver whether this page follows earlier pages or starts a fresh
         * list.
         */
        fun onFavFetched(list: List<Favourites>, currentPage: Int, isNext: Boolean)
        fun failed(title: String?, message: String?)
        fun onFavDeleted(fav: Favourites)
    }

    interface Router : BaseContracts.Router {
        fun gotoDetail(uuid: String?)
    }

}
