/*
 * Mediates between the view, the interactor and the router, and remembers the last page received
 * and whether the server reported more. prepareFetch asks for page + 1, so a refresh resets page
 * to 0 to request page 1. Remote calls run only after a network check and otherwise show a
 * no-connection dialog. onDestroy detaches all three collaborators.
 */
package id.my.xtend.complaint.fragments.favorite

import android.app.Activity
import android.content.Context
import android.os.Bundle
import id.my.xtend.complaint.R
import id.my.xtend.complaint.entities.Favourites
import id.my.xtend.complaint.fragments.favorite.FavoriteContracts.Interactor
import id.my.xtend.complaint.fragments.favorite.FavoriteContracts.InteractorOutput
import id.my.xtend.complaint.fragments.favorite.FavoriteContracts.Presenter
import id.my.xtend.complaint.fragments.favorite.FavoriteContracts.Router
import id.my.xtend.complaint.fragments.favorite.FavoriteContracts.View
import id.my.xtend.complaint.libraries.Support

class FavoritePresenter(var view: View?) : Presenter, InteractorOutput {

    var router: Router? = null
    /**
     * The interactor gets this presenter as its output, so its callbacks land in onFavFetched,
     * failed and onFavDeleted.
     */
    var interactor: Interactor? = FavoriteInteractor(this)

    var nextPage = false
    /**
     * page is the last page delivered, with 0 before any fetch.
     */
    var page = 0

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // The router is created only when the view's context is an Activity, so otherwise
        // gotoDetail does nothing.
        val activity = view?.getActivityContext() as? Activity
        if (activity != null) {
            router = FavoriteRouter(activity)
        }
    }

    override fun onDestroy() {
        view = null
        interactor?.unregister()
        interactor = null
        router?.unregister()
        router = null
    }

    override fun onClickDetail(uuid: String?) {
        router?.gotoDetail(uuid)
    }

    override fun prepareFetchLocal() {
        interactor?.fetchLocalList()
    }

    override fun prepareFetch(refresh: Boolean) {
        if (refresh) {
            page = 0
        }
        // A view must be attached, because its context serves both the connectivity check and the
        // dialog strings.
        val ctx: Context = view?.getActivityContext()!!
        if (Support.isNetworkConnected(ctx)) {
            // For example, after page 2 has arrived this requests page 3.
            interactor?.fetchFavList(page + 1)
        } else {
            view?.dialog(ctx.getString(R.string.alert), ctx.getString(R.string.no_internet_connection))
        }
    }

    override fun prepareFetchAllNext() {
        // This only proceeds when the last response reported more pages, and it adds a loading row
        // before the request.
        if (nextPage) {
            view?.addLoadingItemList()
            prepareFetch(false)
        }
    }

    override fun prepareDelete(fav: Favourites) {
        val ctx: Context = view?.getActivityContext()!!
        if (Support.isNetworkConnected(ctx)) {
            interactor?.deleteFav(fav)
        } else {
            view?.dialog(ctx.getString(R.string.alert), ctx.getString(R.string.no_internet_connection))
        }
    }

    override fun onFavFetched(list: List<Favourites>, currentPage: Int, isNext: Boolean) {
        page = currentPage
        nextPage = isNext

        // currentPage == 1 tells the view to replace rather than append, which covers both the
        // local list and a refresh.
        view?.setList(list, currentPage == 1)
    }

    override fun failed(title: String?, message: String?) {
        view?.dialog(title, message)
    }

    override fun onFavDeleted(fav: Favourites) {
        view?.removeFromList(fav)
    }


}
