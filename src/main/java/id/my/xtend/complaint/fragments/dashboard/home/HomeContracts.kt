/*
 * Declares the home dashboard's contracts. The presenter takes allowed-module requests, paged ad
 * fetches and menu or item clicks. The interactor loads modules, the current user and online ads,
 * and reports back through the output's module, ad, failure and user callbacks. The view's methods
 * mirror these as module lists, ads and an error title with a message. The router holds one
 * navigation target per dashboard feature.
 */
package id.my.xtend.complaint.fragments.dashboard.home

import id.my.xtend.complaint.base.BaseContracts
import id.my.xtend.complaint.entities.Ads
import id.my.xtend.complaint.entities.Me
import id.my.xtend.complaint.entities.Module
import java.util.ArrayList

object HomeContracts {
  interface View : BaseContracts.View {

    fun fetchLocalModule(me : Me)
    fun fetchAdsSuccess(ads: ArrayList<Ads>)
    fun showError(title: String?, message: String?)
    fun fetchAllowdModule(moduleList: List<Module>)

  }

  interface Presenter : BaseContracts.Presenter {
    fun getAllowedModules()
    fun fetchAds(page: Int)
    fun onMenuClicked(position: Int)
    fun onItemClicked(moduleName: String)
  }

  interface Interactor : BaseContracts.Interactor {
    fun onGetAllowedModules()
    fun getMe()
    fun fetchOnlineAds(page: Int)
  }

  interface InteractorOutput : BaseContracts.InteractorOutput {
    fun gotAllowdModules(list: List<Module>)
    fun onFetchSuccess(ads: ArrayList<Ads>)
    fun onFetchFailed(title : String?, message: String?)
    /**
     * This Me is nullable, but the view's fetchLocalModule takes a non-null one, so the
     * implementer must handle null before passing it on.
     */
    fun onGetMe(me : Me?)
  }

  interface Router : BaseContracts.Router {
    fun gotoServices()
    fun gotoBooking()
    fun gotoRequestForm()
    fun gotoMyHome()
    fun gotoIntercom()
    fun gotoComplainList()
    fun gotoVms()
    fun gotoBilling()
    fun gotoBroadcastList()
    fun gotoHandleRequestForm()
    fun gotoHandleComplainList()
  }
}
