/*
 * Loads the services list either from the local Realm cache or from the paged remote collection,
 * and reports each result to the current output. An online request runs on a single background
 * scheduler and delivers on the main thread. A successful page is written to Realm before it is
 * forwarded, so the cache mirrors what was shown. On an error, the cached list is reported first
 * and the failure message after it. Once unregister has run, the output is null and late results
 * are dropped.
 */
package id.my.xtend.complaint.activities.services.servicesList

import id.my.xtend.complaint.entities.Service
import id.my.xtend.complaint.libraries.Support
import id.my.xtend.complaint.requests.RequestClient
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.realm.Realm

class ServicesListInteractor(
    var output: ServicesListContracts.InteractorOutput?) : ServicesListContracts.Interactor {

    override fun unregister() {
        output = null
    }

    override fun getLocalServices() {
        val realm = Realm.getDefaultInstance()
        val result =  realm.where(Service::class.java)
            .findAll() ?: return

        // The objects are copied out of Realm so the list stays usable after the instance is
        // closed on the next line.
        val list = realm.copyFromRealm(result)
        realm.close()
        // The cache is always reported as page 1 with no next page, so the receiver replaces its
        // list and stops paging.
        output?.onItemAvailable(list, 1, false)
    }

    override fun getOnlineData(page: Int) {
        val request = RequestClient()
            .servicesService
            .getServicesCollection(page)

        // If the response has no embedded services, nothing is cached and the output receives no
        // call.
        request.observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.single())
            .subscribe({response ->

                response.embedded?.services?.let {services ->
                    val realm = Realm.getDefaultInstance()
                    // The delete and the insert run in one transaction, so a refresh swaps the
                    // cache in a single step.
                    realm.executeTransaction {
                        // The first page replaces the cached services
                        if(page == 1) {
                            it.delete(Service::class.java)
                        }

                        it.insertOrUpdate(services)
                    }
                    realm.close()

                    // More pages exist only when page < pageCount, for example 2 < 3 gives true. A
                    // missing value counts as 0, which gives false.
                    output?.onItemAvailable(
                        services, page, (response.page ?: 0) < (response.pageCount ?: 0))
                }

            }, { e ->
                e.printStackTrace()

                val message = Support.handleErrors(e)
                // This reports the cached list as page 1 before the error dialog is shown.
                getLocalServices()
                output?.onFailed(message.title, message.message)
            })
    }
}
