/*
 * Loads broadcast messages for the list screen, either from the local Realm store or from the
 * network, and hands them to the presenter through the output callback. The local load reads every
 * stored message, newest first, and reports them as page 1 with no next page. The online load
 * fetches one page, saves its items into Realm, then reports them along with whether more pages
 * exist. Errors are turned into a title and a message by Support.handleErrors. Once unregister
 * sets output to null, results that arrive later are dropped.
 */
package id.my.xtend.complaint.activities.broadcastManagement.broadcastList

import id.my.xtend.complaint.entities.BroadcastMessage
import id.my.xtend.complaint.libraries.Support
import id.my.xtend.complaint.requests.RequestClient

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.realm.Realm
import io.realm.Sort

class BroadcastListInteractor(var output: BroadcastListContracts.InteractorOutput?): BroadcastListContracts.Interactor {

    override fun unregister() {
        output = null
    }

    override fun getLocalBroadcast() {
        val realm = Realm.getDefaultInstance()
        val results = realm.where(BroadcastMessage::class.java)
            .sort("createdAt", Sort.DESCENDING)
            .findAll()
        results?.let { data ->
            val broadcastList = realm.copyFromRealm(data)
            // Reporting page 1 makes the view replace its list, and false keeps paging off until
            // online data arrives.
            output?.onItemAvailable(broadcastList, 1, false)
        }
        realm.close()
    }

    override fun getOnlineData(page: Int) {
        val service = RequestClient().broadcastService

        // Results are delivered on the main thread so the output can update views directly.
        service.getBroadcastList(page)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.single())
            .subscribe(
                { response ->
                    response.embedded?.let { embedded ->
                        embedded.broadcasts?.let { broadcasts ->
                            val realm = Realm.getDefaultInstance()
                            // insertOrUpdate overwrites stored messages that share a primary key,
                            // so reloading a page does not duplicate them.
                            realm.executeTransaction {
                                it.insertOrUpdate(broadcasts)
                            }
                            realm.close()

                            // A next page exists only while page is below pageCount, e.g. page 2
                            // of 3 gives true and 3 of 3 gives false; a missing value counts as 0.
                            output?.onItemAvailable(broadcasts, page, (response.page ?: 0) < (response.pageCount ?: 0))
                        }
                    }
                },
                { error ->
                    error.printStackTrace()
                    val d = Support.handleErrors(error)
                    output?.onFailed(d.title, d.message)
                }
            )
    }
}
