/*
 * Loads site lists either from the local Realm store or from the remote site service, and hands
 * each list to the registered output with a page number and a flag saying whether more pages
 * follow. Network results are written into Realm with insertOrUpdate before they are reported, so
 * a later local read returns them. Clearing the output in unregister makes late responses go
 * nowhere.
 */
package id.my.xtend.complaint.activities.selectorState.selectSite

import id.my.xtend.complaint.entities.Site
import id.my.xtend.complaint.libraries.Support
import id.my.xtend.complaint.requests.RequestClient

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.realm.Realm
import io.realm.Sort

class SelectSiteInteractor (
  var output: SelectSiteContracts.InteractorOutput?
) : SelectSiteContracts.Interactor {
  override fun unregister() {
    output = null
  }

  override fun getLocalSites() {
    val realm = Realm.getDefaultInstance()
    val results = realm.where(Site::class.java).sort("createdAt", Sort.DESCENDING).findAll()
    if (results != null) {
      // copyFromRealm detaches the objects so they stay usable after realm.close below.
      val list = realm.copyFromRealm(results)
      // Local data is always reported as page 1 with no next page, so the presenter treats it as a
      // fresh list.
      output?.onItemAvailable(list, 1, isNext = false)
    }
    realm.close()
  }

  override fun getOnlineData(page: Int, siteCode: String, query: String?) {
    RequestClient().stateSiteService.getSite(page, siteCode, query)
      .observeOn(AndroidSchedulers.mainThread())
      .subscribeOn(Schedulers.single())
      .unsubscribeOn(Schedulers.single())
      .subscribe({ response ->
        response.embedded?.sites?.let { data ->
          val realm = Realm.getDefaultInstance()
          // Results are stored before being reported, so the local cache holds every fetched page.
          realm.executeTransaction { r ->
            r.insertOrUpdate(data)
          }
          realm.close()
          // More pages follow only when the server's page is below pageCount. For example, page 2
          // of 3 gives true and 3 of 3 gives false; a missing value counts as 0, so it gives
          // false.
          output?.onItemAvailable(data, page, (response.page ?: 0) < (response.pageCount ?: 0))
        } ?: output?.onItemAvailable(emptyList(), page, false)
      }, { error ->
        error.printStackTrace()
        // The error is reduced to a title and message for the view's dialog.
        val e = Support.handleErrors(error)
        output?.onFailed(e.title, e.message)
      })
  }

  override fun getSiteWithQuery(siteCode: String, query: String) {
    RequestClient().stateSiteService.getSiteWithQuery(siteCode, query)
      .observeOn(AndroidSchedulers.mainThread())
      .subscribeOn(Schedulers.single())
      .unsubscribeOn(Schedulers.single())
      .subscribe({ response ->
        response.embedded?.sites?.let { data ->
          val realm = Realm.getDefaultInstance()
          realm.executeTransaction { r ->
            r.insertOrUpdate(data)
          }
          realm.close()
          // Search results are always reported as page 1, so the view replaces its list instead of
          // appending.
          output?.onItemAvailable(data, 1, (response.page ?: 0) < (response.pageCount ?: 0))
        } ?: output?.onItemAvailable(emptyList(), 1, false)
      }, { error ->
        error.printStackTrace()
        val e = Support.handleErrors(error)
        output?.onFailed(e.title, e.message)
      })
  }
}
