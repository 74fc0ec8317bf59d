/*
 * Defines how the monitor dashboard's parts talk to each other, with each role extending its
 * BaseContracts counterpart. The view calls the presenter, and the presenter calls the interactor.
 * The interactor reports back through InteractorOutput, and the presenter forwards results to the
 * view or navigates through the router. Besides ads and modules, statistics follow the chain
 * getStatsitics, then fetchStatistics, then onFetchStatisticSuccess, then initStatistics.
 */
package id.my.xtend.complaint.fragments.dashboard.monitor

import id.my.xtend.complaint.base.BaseContracts
import id.my.xtend.complaint.entities.Ads
import id.my.xtend.complaint.entities.Me
import id.my.xtend.complaint.entities.Module
import id.my.xtend.complaint.entities.Statistics

object MonitorContracts {
    interface View : BaseContracts.View {
        fun showError(title : String?, message : String?)
        fun refreshLoading(show: Boolean)
        fun fetchAdsSuccess(ads: ArrayList<Ads>)
        fun fetchAllowdModule(moduleList: List<Module>)
        /**
         * Takes a non-null Me, so the presenter must drop the nullable value from onGetMe before
         * calling this.
         */
        fun fetchLocalModule(me: Me)
        fun initStatistics(stats: Statistics)
    }

    interface Presenter : BaseContracts.Presenter {
        fun onMenuClicked(position : Int)
        fun fetchAds(pageNumber : Int)
        fun getAllowedModules()
        fun getStatsitics()
        fun onItemClicked(moduleName: String)
    }

    interface InteractorOutput : BaseContracts.InteractorOutput{
        fun onFetchSuccess(ads: ArrayList<Ads>)
        /**
         * Title and message may be null (Support.handleErrors leaves them so); the view falls back.
         */
        fun onFetchFailed(title : String?, message : String?)
        fun gotAllowdModules(list: List<Module>)
        /**
         * May deliver null. HomePresenter's version of this callback skips the view in that case.
         */
        fun onGetMe(me: Me?)
        fun onFetchStatisticSuccess(stats: Statistics)
    }

    interface Interactor : BaseContracts.Interactor{
        fun fetchOnlineAds(pageNumber : Int)
        fun onGetAllowedModules()
        fun getMe()
        fun fetchStatistics()
    }

    interface Router : BaseContracts.Router{
        fun gotoComplainList()
        fun gotoHandleComplainList()
        fun gotoBroadcastList()
        fun gotoRequestForm()
        fun gotoIntercom()
        fun gotoMyHome()
        fun gotoServices()
        fun gotoVms()
        fun gotoBilling()
        fun gotoHandleRequestForm()
        fun gotoBooking()
    }
}
