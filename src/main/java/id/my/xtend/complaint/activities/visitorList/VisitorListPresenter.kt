/*
 * Links the activity to the interactor. prepare loads stored data with the online flag set.
 * onLocalData therefore broadcasts both lists and then calls fetchData, which asks for online data
 * only when the network is connected. Online results and failures are passed straight to the view.
 * onDestroy drops the view, interactor and router so late callbacks reach nothing.
 */
package id.my.xtend.complaint.activities.visitorList

import android.app.Activity
import android.os.Bundle
import id.my.xtend.complaint.entities.Favourites
import id.my.xtend.complaint.entities.Visitor
import id.my.xtend.complaint.libraries.Support

class VisitorListPresenter(var view: VisitorListContracts.View?): VisitorListContracts.Presenter, VisitorListContracts.InteractorOutput {
    var router: VisitorListContracts.Router? = null
    var interactor: VisitorListContracts.Interactor? = VisitorListInteractor(this)

    override fun onPause() {
        super.onPause()

    }

    override fun onResume() {
        super.onResume()
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        (view?.getActivityContext() as? Activity)?.let {
            // A router is created only when the view's context is an Activity; otherwise it stays
            // null.
            router = VisitorListRouter(it)
        }

    }

    override fun onDestroy() {
        view = null
        interactor?.unregister()
        interactor = null
        router?.unregister()
        router = null
    }

    override fun prepare() {
        interactor?.getLocalData(true)
    }

    override fun prepareLocalData() {
        // Re-reads stored data without starting an online fetch afterwards.
        interactor?.getLocalData(false)
    }

    override fun fetchData() {
        if (Support.isNetworkConnected(view?.getActivityContext()!!))
            interactor?.getOnlineData()
    }

    override fun onLocalData(visitors: ArrayList<Visitor>?, favs: ArrayList<Favourites>?, online: Boolean) {
        // A null list is skipped, so the view keeps the list it had before.
        visitors?.let { view?.broadcastVisitors(it) }
        favs?.let { view?.broadcastFavs(it) }
        if(online) fetchData()
    }

    override fun onOnlineData(visitors: ArrayList<Visitor>?, favs: ArrayList<Favourites>) {
        visitors?.let { view?.broadcastVisitors(it) }
        view?.broadcastFavs(favs)
    }

    override fun onDataFetchedFailed(title: String, message: String) {
        view?.alertFailed(title, message)
    }

}
