/*
 * Loads the complaints in the "In Progress" status, either from the local Realm store or from the
 * paged complaint service, and sends every result to the InteractorOutput callbacks. Network
 * results are written into Realm before they are reported. Once unregister clears the output, any
 * later result is dropped by the null-safe calls.
 */
package id.my.xtend.complaint.activities.complainHandle.list

import id.my.xtend.complaint.entities.Complain
import id.my.xtend.complaint.entities.ComplainStatus
import id.my.xtend.complaint.libraries.Support
import id.my.xtend.complaint.requests.RequestClient
import id.my.xtend.complaint.requests.complain.ComplainResponseCollection

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import io.realm.Realm
import io.realm.Sort

class HandleListComplainInteractor constructor(
        var output: HandleListComplainContracts.InteractorOutput?)
    : HandleListComplainContracts.Interactor {

    override fun unregister() {
        output = null
    }

    override fun getLocalComplains() {
        val realm = Realm.getDefaultInstance()
                val complain = realm.where<Complain>(Complain::class.java)
                        .equalTo("complainStatus", "In Progress")
                        .sort("createdAt", Sort.DESCENDING)
                        .findAll()
                if (complain != null) {
                    // copyFromRealm gives plain copies that stay readable after realm.close()
                    // below. Local data is always reported as page 1 with no further page.
                    val complains = realm.copyFromRealm(complain)
                    output?.onItemAvailable(complains, 1, false)
                }
                realm.close()
    }

    /**
     * Reports back before returning, so the output already has the status list when this call
     * ends. With no match, it receives an empty list.
     */
    override fun getSelectedComplainStatuses() {
        var complainStatus = emptyList<ComplainStatus>()
                val realm = Realm.getDefaultInstance()
                val status = realm.where<ComplainStatus>(ComplainStatus::class.java)
                        .equalTo("name", "In Progress")
                        .findAll()
                if (status != null) {
                    complainStatus = realm.copyFromRealm(status)
                }
                realm.close()
        output?.onStatusFetched(complainStatus)
    }

    override fun getOnlineData(page: Int, statusUuids: String?) {
        // The request runs on the single scheduler and the callbacks arrive on the main thread.
        RequestClient()
                .complainService
                .getComplains(page, statusUuids)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.single())
                .unsubscribeOn(Schedulers.single())
                .subscribe( Consumer<ComplainResponseCollection> { response ->
                    val complains = response.embedded?.complains
                    if (complains != null) {
                        val realm = Realm.getDefaultInstance()
                        realm.executeTransaction { realmTransaction ->
                            realmTransaction.insertOrUpdate(complains)
                        }
                        realm.close()
                        // A next page exists only while page is below pageCount, and a missing
                        // value counts as 0. Page 2 of 5 gives true; page 5 of 5, or no counts at
                        // all, gives false.
                        output?.onItemAvailable(
                                complains,
                                page,
                                (response.page ?: 0) < (response.pageCount ?: 0))
                    } else output?.onItemAvailable(emptyList(), page, false)
                },
                Consumer<Throwable> { error ->
                    error.printStackTrace()
                    // Support.handleErrors turns the throwable into the title and message passed
                    // to onFailed.
                    val errorHandle = Support.handleErrors(error)
                    output?.onFailed(errorHandle.title, errorHandle.message)
                })
    }
}
