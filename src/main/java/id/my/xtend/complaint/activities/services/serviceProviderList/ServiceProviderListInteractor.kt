/*
 * Loads the providers of one service, from the Realm cache or from the server one page at a time,
 * and caches each fetched page before reporting it. On error it reports the cache first and then
 * the error message. After unregister, fetched pages are still written to Realm but no longer
 * reach the presenter.
 */
package id.my.xtend.complaint.activities.services.serviceProviderList

import id.my.xtend.complaint.entities.ServiceProvider
import id.my.xtend.complaint.libraries.Support
import id.my.xtend.complaint.requests.RequestClient
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.realm.Realm

/**
 * Providers of one service, available and not blocked, by name. Each page is cached, so the provider
 * detail screen finds them in Realm.
 */
class ServiceProviderListInteractor(var output: ServiceProviderListContracts.InteractorOutput?) :
    ServiceProviderListContracts.Interactor {

    override fun unregister() {
        output = null
    }

    override fun getLocalData(serviceUuid: String?) {
        val realm = Realm.getDefaultInstance()
        // The cache is sorted by name and detached with copyFromRealm, so the list outlives the
        // realm closed on the next line.
        val list = realm.copyFromRealm(realm.where(ServiceProvider::class.java).equalTo("service.uuid", serviceUuid).sort("name").findAll())
        realm.close()
        output?.onItemAvailable(list, 1, false)
    }

    override fun getOnlineData(serviceUuid: String?, page: Int) {
        RequestClient().serviceProviderService
            .getServiceProviderCollection(serviceUuid, 1, 0, "name", 1, page)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.single())
            .subscribe({ response ->
                val providers = response.embedded?.serviceProvider ?: listOf()
                val realm = Realm.getDefaultInstance()
                realm.executeTransaction { it.insertOrUpdate(providers) }
                realm.close()
                // A next page exists while page < pageCount, each missing value counting as 0;
                // page 3 of 3 ends paging.
                output?.onItemAvailable(providers, page, (response.page ?: 0) < (response.pageCount ?: 0))
            }, { e ->
                e.printStackTrace()
                val message = Support.handleErrors(e)
                // The cache arrives as page 1, so a failed later page replaces the whole list with
                // cached rows and stops paging.
                getLocalData(serviceUuid)
                output?.onFailed(message.title, message.message)
            })
    }
}
