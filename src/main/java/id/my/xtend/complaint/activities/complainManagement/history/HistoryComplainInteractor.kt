/*
 * Loads resolved complains for the history list, both from the local Realm database and page by
 * page from the complain service, and passes every result to the output callback.
 * getSelectedComplainStatuses has to run before getOnlineData, because it fills uuids with the
 * stored user's uuid, which the request sends. Each call opens its own Realm instance and closes
 * it, and results are copied out first so that the output receives detached objects.
 */
package id.my.xtend.complaint.activities.complainManagement.history

import id.my.xtend.complaint.entities.Complain
import id.my.xtend.complaint.entities.ComplainStatus
import id.my.xtend.complaint.entities.Me
import id.my.xtend.complaint.libraries.Support
import id.my.xtend.complaint.requests.RequestClient

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.realm.Realm
import io.realm.Sort

class HistoryComplainInteractor(
    var output: HistoryComplainContracts.InteractorOutput?
) : HistoryComplainContracts.Interactor {

    override fun unregister() {
        output = null
    }

    var uuids: String? = null
    /**
     * Reports the cached list as page 1 with no next page, so further pages load only after an
     * online response.
     */
    override fun getLocalComplains() {
        val realm = Realm.getDefaultInstance()
        val results = realm.where(Complain::class.java)
            .equalTo("complainStatus","Resolved")
            .sort("createdAt", Sort.DESCENDING)
            .findAll()
        if (results != null) {
            val data = realm.copyFromRealm(results)
            output?.onItemAvailable(data, 1, false)
        }
        realm.close()
    }

    override fun getSelectedComplainStatuses() {
        var data = listOf<ComplainStatus>()

        val realm = Realm.getDefaultInstance()
        val results = realm.where(ComplainStatus::class.java)
            .equalTo("name","Resolved")
            .findAll()
        if (results != null) {
            data = realm.copyFromRealm(results)
        }

        //get me
        realm.where(Me::class.java).findFirst()?.let {
            // Kept for later getOnlineData calls; if no Me row exists, it keeps its previous
            // value, which starts as null.
            uuids = it.uuid
        }
        realm.close()

        output?.onStatusFetched(data)
    }

    override fun getOnlineData(page: Int, statusUuids: String?) {
        // Callbacks are observed on the main thread, so the Realm write and the output calls
        // happen there; after unregister, the null output drops them.
        RequestClient().complainService.getUserComplains(page, statusUuids, uuids)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.single())
            .unsubscribeOn(Schedulers.single())
            .subscribe({

                // When the response has no embedded complains, nothing is stored and an empty page
                // with no next page is reported.
                it.embedded?.complains?.let { complain ->
                    val realm = Realm.getDefaultInstance()
                    realm.executeTransaction {
                        it.insertOrUpdate(complain)
                    }
                    realm.close()
                    // Compares the response's page with its page count: page 2 of 3 gives true,
                    // and page 3 of 3 gives false. Missing values both become 0, which gives
                    // false.
                    output?.onItemAvailable(complain, page, (it.page ?: 0) < (it.pageCount ?: 0))
                } ?: output?.onItemAvailable(emptyList(), page, false)
            }, {
                it.printStackTrace()
                val errorData = Support.handleErrors(it)
                output?.onFailed(errorData.title, errorData.message)
            })
    }
}
