/*
 * Runs the home dashboard screen. It gets user actions from the view, asks its interactor for ads
 * and allowed modules, and hands interactor results back to the view. Module taps go to the
 * router. The interactor exists from construction. The router exists only after onCreate finds an
 * Activity behind the view. onDestroy releases the view, interactor and router, so every call
 * after it does nothing.
 */
package id.my.xtend.complaint.fragments.dashboard.home

import android.app.Activity
import android.os.Bundle
import android.util.Log

import id.my.xtend.complaint.entities.Ads
import id.my.xtend.complaint.entities.Me
import id.my.xtend.complaint.entities.Module

class HomePresenter(view: HomeContracts.View?) : HomeContracts.Presenter, HomeContracts.InteractorOutput {

    var view: HomeContracts.View? = view
    /**
     * Built eagerly with this presenter as its output, so interactor results can arrive even
     * before onCreate runs.
     */
    var interactor: HomeContracts.Interactor? = HomeInteractor(this)
    var router: HomeContracts.Router? = null

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Safe cast: if the view's context is not an Activity, the router stays null and every
        // router call below silently does nothing.
        val ctx = view?.getActivityContext() as? Activity
        if (ctx != null) router = HomeRouter(ctx)
    }

    override fun onDestroy() {
        // The view is cleared first, so interactor callbacks that arrive during teardown reach no
        // view. The interactor and router are then unregistered and dropped.
        this.view = null
        interactor?.unregister()
        interactor = null
        router?.unregister()
        router = null
    }

    override fun onItemClicked(moduleName: String) {
        // Matching uses exact, case-sensitive labels. For example, "complaint" or an unknown label
        // matches no branch, and because this when has no else, nothing happens.
        when(moduleName){
            "Complaint" -> {
                router?.gotoComplainList()
            }
            "Handle Complaint" -> {
                router?.gotoHandleComplainList()
            }
            "Announcement" -> {
                router?.gotoBroadcastList()
            }
            "My Home" -> {
                router?.gotoMyHome()
            }
            "Services" ->{
                router?.gotoServices()
            }
            "Visitor" -> {
                router?.gotoVms()
            }
            "Booking" -> {
                router?.gotoBooking()
            }
            "Form Request" -> {
                router?.gotoRequestForm()
            }
            "Handle Form Request" -> {
                router?.gotoHandleRequestForm()
            }
            "Billing" -> {
                router?.gotoBilling()
            }
            "Community" -> {
            }
            "Marketplace" -> {
            }
            "Intercom" -> {
                router?.gotoIntercom()
            }
        }
    }


    override fun onMenuClicked(position: Int) {
        if (position == 0) {
            Log.d("onclickeds", "onclick menu 2 index : $position")

        } else if (position == 1) {
            Log.d("onclickeds", "onclick menu 2 index : $position")

        } else if (position == 2) {
            Log.d("onclickeds", "onclick menu 2 index : $position")
        }
    }

    override fun fetchAds(page: Int) {
        interactor?.fetchOnlineAds(page)
    }

    override fun getAllowedModules() {
        interactor?.onGetAllowedModules()
    }

    override fun onGetMe(me: Me?) {
        // A null user is ignored, so the view is never asked to build local modules without one.
        if (me != null) view?.fetchLocalModule(me)
    }

    override fun gotAllowdModules(list: List<Module>) {
        view?.fetchAllowdModule(list)
    }

    override fun onFetchSuccess(ads: ArrayList<Ads>) {
        view?.fetchAdsSuccess(ads)
    }

    override fun onFetchFailed(title: String?, message: String?) {
        view?.showError(title, message)
    }
}
