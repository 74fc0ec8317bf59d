/*
 * Sits between the monitor view, the interactor and the router. It forwards view requests to the
 * interactor, turns the interactor's callbacks into view updates, and turns module taps into
 * navigation. The router exists only when the view supplies an Activity, so onCreate has to run
 * before any navigation works. onDestroy drops all three collaborators after telling the
 * interactor and the router to release their own references.
 */
package id.my.xtend.complaint.fragments.dashboard.monitor

import android.app.Activity
import android.os.Bundle
import android.util.Log
import id.my.xtend.complaint.entities.Ads
import id.my.xtend.complaint.entities.Me
import id.my.xtend.complaint.entities.Module
import id.my.xtend.complaint.entities.Statistics

class  MonitorPresenter (var view: MonitorContracts.View?) :
        MonitorContracts.Presenter, MonitorContracts.InteractorOutput{
    var interactor: MonitorContracts.Interactor? = MonitorInteractor(this)
    var router: MonitorContracts.Router? = null

    override fun onCreate(savedInstance: Bundle?) {
        super.onCreate(savedInstance)
        // A context that is not an Activity leaves router null, so every module tap is then
        // ignored.
        val activity = view?.getActivityContext() as? Activity
        if (activity != null) {
            router = MonitorRouter(activity)
        }
    }

    override fun onDestroy() {
        view = null
        interactor?.unregister()
        interactor = null
        router?.unregister()
        router = null
    }

    override fun onItemClicked(moduleName: String) {
        // Names must match exactly, including case and spacing; for example, "complaint" matches
        // no branch and does nothing.
        when(moduleName){
            "Form Request"-> router?.gotoRequestForm()
            "Handle Form Request"-> router?.gotoHandleRequestForm()
            "Services"-> router?.gotoServices()
            "Announcement"-> router?.gotoBroadcastList()
            "My Home"-> router?.gotoMyHome()
            "Complaint"-> router?.gotoComplainList()
            "Handle Complaint"-> router?.gotoHandleComplainList()
            "Billing"-> router?.gotoBilling()
            "Booking"-> router?.gotoBooking()
            "Intercom"-> router?.gotoIntercom()
            "Visitor"-> router?.gotoVms()
        }
    }

    override fun onMenuClicked(position: Int) {
        // Positions 0 to 2 only write a debug log, and other positions do nothing.
        when(position){
            0-> {Log.d("onclickeds", "onclick menu 2 index : $position")}
            1-> {Log.d("onclickeds", "onclick menu 2 index : $position")}
            2-> {Log.d("onclickeds", "onclick menu 2 index : $position")}
        }
    }

    override fun fetchAds(page: Int){
        interactor?.fetchOnlineAds(page)
    }

    /**
     * Starts from the stored user; onGetMe passes it on to the view, and the view is not called at
     * all when no user is stored.
     */
    override fun getAllowedModules() {
        interactor?.getMe()
    }

    override fun getStatsitics() {
        // The loading indicator turned on here is turned off by both onFetchFailed and
        // onFetchStatisticSuccess.
        view?.refreshLoading(true)
        interactor?.fetchStatistics()
    }

    override fun onGetMe(me: Me?) {
        if (me != null) {
            view?.fetchLocalModule(me)
        }
    }

    override fun gotAllowdModules(list: List<Module>) {
        view?.fetchAllowdModule(list)
    }

    override fun onFetchSuccess(ads: ArrayList<Ads>) {
        view?.fetchAdsSuccess(ads)
    }

    override fun onFetchFailed(title: String?, message: String?) {
        // Ads, statistics and module failures all arrive here, so the loading indicator is hidden
        // even when no statistics request was running.
        view?.refreshLoading(false)
        view?.showError(title, message)
    }

    override fun onFetchStatisticSuccess(stats: Statistics) {
        view?.refreshLoading(false)
        view?.initStatistics(stats)
    }
}
