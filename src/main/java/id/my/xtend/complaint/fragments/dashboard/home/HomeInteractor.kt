/*
 * Supplies the home screen's data to an InteractorOutput: ads from the network, and the current Me
 * and the allowed modules from the Realm database. Every result goes out through output, which
 * unregister sets to null so that later results are dropped.
 */
package id.my.xtend.complaint.fragments.dashboard.home

import id.my.xtend.complaint.entities.Ads
import id.my.xtend.complaint.entities.Me
import id.my.xtend.complaint.entities.Module
import id.my.xtend.complaint.libraries.Support
import id.my.xtend.complaint.requests.RequestClient

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.realm.Realm

class HomeInteractor(var output: HomeContracts.InteractorOutput?) : HomeContracts.Interactor {

  override fun unregister() {
    this.output = null
  }

  override fun fetchOnlineAds(page: Int) {
    val ads = ArrayList<Ads>()
    // Ads from every emission collect in one list. Success is reported only on completion. An
    // error goes through Support.handleErrors to onFetchFailed and skips onFetchSuccess.
    RequestClient().adsService.getAds()
      .observeOn(AndroidSchedulers.mainThread())
      .subscribeOn(Schedulers.single())
      .subscribe({ result ->
        run {
          // A null embedded or ads adds nothing, so completion may report an empty list.
          result.embedded?.ads?.let { items ->
            for (item in items) {
              ads.add(item)
            }
          }
        }
      }, { error ->
        run {
          error.printStackTrace()
          val errorContent = Support.handleErrors(error)
          output?.onFetchFailed(errorContent.title, errorContent.message)
        }
      }, {
        output?.onFetchSuccess(ads)
      })
  }

  override fun getMe() {
    Realm.getDefaultInstance().apply {
      val me = where(Me::class.java).findFirst()
      val managedMe = if (me != null) {
        // Copied out before close so the object stays usable after the Realm instance is closed.
        // This is null when no Me is stored.
        copyFromRealm(me)
      } else null
      close()
      output?.onGetMe(managedMe)
    }
  }

  override fun onGetAllowedModules() {
    val realm = Realm.getDefaultInstance()
    val allowdModules =  realm.where(Module::class.java).findAll()
      // An empty module table is reported as a failure, with a fixed message.
      if (allowdModules.isNotEmpty()){
          output?.gotAllowdModules(allowdModules)
      }else{
          output?.onFetchFailed(title = "Error", message = "This account doesn't have any privilege, please relogin and try again or contact your administrator for this issue.")
      }

  }

}
