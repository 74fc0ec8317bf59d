/*
 * Links the view to the interactor and router: fetchData reads the local record first and requests
 * an online refresh through the online flag, which onLocalData honours by checking connectivity
 * before the network request. Each visitor that arrives is shown on the view, and failures become
 * a dialog. The router needs the view's Activity, so it exists only after onCreate.
 */
package id.my.xtend.complaint.activities.favouriteDetail

import android.app.Activity
import android.os.Bundle

import id.my.xtend.complaint.R
import id.my.xtend.complaint.entities.Visitor
import id.my.xtend.complaint.libraries.Support

class FavouriteDetailPresenter(view: FavouriteDetailContracts.View?) :
        FavouriteDetailContracts.Presenter, FavouriteDetailContracts.InteractorOutput {

    var view: FavouriteDetailContracts.View? = view
    var interactor: FavouriteDetailContracts.Interactor? = FavouriteDetailInteractor(this)
    var router: FavouriteDetailContracts.Router? = null

    override fun onPause() {
        super.onPause()

    }

    override fun onResume() {
        super.onResume()

    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        (view?.getActivityContext() as? Activity)?.let { router = FavouriteDetailRouter(it) }

    }

    override fun onDestroy() {

        // Each reference is dropped and the interactor and router are unregistered, so results
        // arriving later reach no view or activity.
        view = null
        interactor?.unregister()
        interactor = null
        router?.unregister()
        router = null
    }

    override fun fetchData(uuid: String?) {
        interactor?.fetchLocalData(true, uuid)
    }


    private fun prepareOnline(uuid: String?) {
        val ctx = view?.getActivityContext()!!
        if (Support.isNetworkConnected(ctx)) {
            interactor?.fetchOnlineData(uuid)
        } else {
            view?.dialog(ctx.getString(R.string.error), ctx.getString(R.string.no_internet_connection))
        }
    }

    override fun registerFav(uuid: String?) {
        router?.gotoAddVisitor(uuid)
    }

    override fun onLocalData(fav: Visitor?, online: Boolean, uuid: String?) {
        fav?.let { view?.setFetch(it) }
        // A missing local record still leads to the online attempt.
        if (online) prepareOnline(uuid)
    }

    override fun onOnlineData(fav: Visitor?) {
        fav?.let { view?.setFetch(it) }
    }

    override fun onDataFetchedFailed(title: String?, message: String?) {
        view?.dialog(title, message)
    }


}
