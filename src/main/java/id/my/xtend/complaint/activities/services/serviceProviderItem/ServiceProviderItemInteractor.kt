/*
 * Loads one provider's items, either from the Realm cache or page by page from the server, and
 * reports each batch to the output. A fetched page is written to Realm before it is reported. A
 * failed fetch falls back to the cache and then reports the error, so the view gets data first and
 * the message second.
 */
package id.my.xtend.complaint.activities.services.serviceProviderItem

import id.my.xtend.complaint.entities.ServiceProviderItem
import id.my.xtend.complaint.libraries.Support
import id.my.xtend.complaint.requests.RequestClient
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.realm.Realm

/**
 * Items of one provider. Each page is cached: checkout reads the chosen items back from Realm by uuid.
 */
class ServiceProviderItemInteractor(var output: ServiceProviderItemContracts.InteractorOutput?) :
    ServiceProviderItemContracts.Interactor {

    override fun unregister() {
        output = null
    }

    override fun getLocalData(providerUuid: String?) {
        val realm = Realm.getDefaultInstance()
        // copyFromRealm detaches the results, so the list stays usable after the realm is closed
        // on the next line.
        val list = realm.copyFromRealm(realm.where(ServiceProviderItem::class.java).equalTo("serviceProvider.uuid", providerUuid).findAll())
        realm.close()
        // The cache is reported as page 1 with no next page, so the presenter replaces the list
        // and stops paging.
        output?.onItemAvailable(list, 1, false)
    }

    override fun getOnlineData(providerUuid: String?, page: Int) {
        RequestClient().serviceProviderService
            .getServiceProviderItemCollection(providerUuid, page)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.single())
            .subscribe({ response ->
                val items = response.embedded?.serviceProvider ?: listOf()
                val realm = Realm.getDefaultInstance()
                // observeOn puts this callback on the main thread, so the Realm write runs there
                // too.
                realm.executeTransaction { it.insertOrUpdate(items) }
                realm.close()
                // isNext compares the server's page with its page count, treating null as 0: page
                // 2 of 5 gives true, 5 of 5 gives false, and both missing gives 0 < 0, false.
                output?.onItemAvailable(items, page, (response.page ?: 0) < (response.pageCount ?: 0))
            }, { e ->
                e.printStackTrace()
                val message = Support.handleErrors(e)
                getLocalData(providerUuid)
                output?.onFailed(message.title, message.message)
            })
    }
}
