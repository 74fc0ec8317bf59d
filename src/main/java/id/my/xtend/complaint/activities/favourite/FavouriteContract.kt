/*
 * Declares the contracts for the favourites screen. The view shows lists of favourites, and the
 * presenter takes data and navigation requests. The interactor loads local or paged online data
 * and reports back through the interactor output, while the router opens other screens.
 */
package id.my.xtend.complaint.activities.favourite

import id.my.xtend.complaint.base.BaseContracts
import id.my.xtend.complaint.entities.Favourites

object FavouriteContract {

    interface View : BaseContracts.View {

        fun loadData(mutableList: MutableList<Favourites>, isRefresh: Boolean)

    }

    interface Presenter : BaseContracts.Presenter {

        fun fetchLocalData()

        fun fetchOnlineData(isRefresh: Boolean)

        // Router requests
        fun createNew()

        fun gotoDetail(id: String)

    }

    interface Interactor : BaseContracts.Interactor {

        fun fetchLocalData()

        fun fetchOnlineData(page: Int)

    }

    interface InteractorOutput : BaseContracts.InteractorOutput {

        /**
         * Reports one page of favourites with its page number and the total page count.
         */
        fun onDataFethed(mutableList: MutableList<Favourites>, page: Int, count: Int)

        fun onFailed(title: String?, message: String?)

    }

    interface Router : BaseContracts.Router {

        fun createNew()

        fun gotoDetail(id: String)

    }

}
