/*
 * Loads the complaint list from the local Realm store and from the remote complaint service, and
 * hands the results to the output. Remote results are written into Realm, so a later local load
 * can show them. The uuids field is shared state: getSelectedComplainStatuses fills it from the
 * stored Me record, and getOnlineData sends it. So the status call must come before each online
 * request. After unregister clears output, results that arrive later are dropped.
 */
package id.my.xtend.complaint.activities.complainManagement.list

import id.my.xtend.complaint.entities.Complain
import id.my.xtend.complaint.entities.ComplainStatus
import id.my.xtend.complaint.entities.Me
import id.my.xtend.complaint.libraries.Support
import id.my.xtend.complaint.requests.RequestClient
import id.my.xtend.complaint.requests.complain.ComplainResponseCollection
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import io.realm.Realm
import io.realm.Sort
import io.realm.kotlin.where

class ListComplainInteractor(var output: ListComplainContracts.InteractorOutput?) : ListComplainContracts.Interactor {

    /**
     * Uuid of the stored Me record. It stays null until getSelectedComplainStatuses finds one, and
     * is passed as the last argument of getUserComplains.
     */
    var uuids: String? = null

    override fun unregister() {
        output = null
    }

    override fun getLocalComplains() {
        var mRealm = Realm.getDefaultInstance()
        // Skips complaints whose status is "Resolved" and puts the newest first.
        val results = mRealm.where<Complain>().notEqualTo("complainStatus", "Resolved").sort("createdAt", Sort.DESCENDING).findAll()

        if (results != null) {
            // The copy stays usable after the Realm is closed below.
            val list = mRealm.copyFromRealm(results)
            // Reported as page 1 with no next page, so the view starts a fresh list.
            output?.onItemAvailable(list, 1, false)

        }
        mRealm.close()
    }

    override fun getSelectedComplainStatuses() {
        var statuses: List<ComplainStatus> = emptyList()

        var mRealm = Realm.getDefaultInstance()
        // Every status except "Resolved". The presenter turns these into the status filter.
        val results = mRealm.where<ComplainStatus>().notEqualTo("name", "Resolved").findAll()
        if (results != null) {
            statuses = mRealm.copyFromRealm(results)
        }

        // The current user's uuid is sent along with the online request
        val selectedStatuses = mRealm.where<Me>().findFirst()
        if (selectedStatuses != null) {
            uuids = selectedStatuses.uuid
        }
        mRealm.close()
        // Delivered on the calling thread before this method returns, so the filter is set before
        // the next online request is built.
        output?.onStatusFetched(statuses)
    }

    override fun getOnlineData(page: Int, statusUuids: String?) {
        RequestClient()
            .complainService
            .getUserComplains(page, statusUuids, this.uuids)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.single())
            .unsubscribeOn(Schedulers.single())
            .subscribe(
                Consumer<ComplainResponseCollection> { response ->
                    // When embedded or complains is null, an empty page with no next page is
                    // reported.
                    if (response.embedded?.complains == null) output?.onItemAvailable(emptyList(), page, false)
                    if (response.embedded != null) {
                        val results = response.embedded!!.complains

                        if (results != null) {
                            val mRealm = Realm.getDefaultInstance()
                            // Caches the page so that getLocalComplains can show it offline.
                            mRealm.executeTransaction {
                                it.insertOrUpdate(results)
                            }

                            mRealm.close()

                            // More pages exist while page is below pageCount, with null taken as
                            // 0. For example, page 2 of 5 gives true, page 5 of 5 gives false, and
                            // both null gives false.
                            output?.onItemAvailable(results, page, (response.page ?: 0) < (response.pageCount ?: 0))
                        }
                    }
                },
                Consumer { error ->
                    error.printStackTrace()
                    // Turns the error into a title and message for the dialog.
                    val apiError = Support.handleErrors(error)
                    output?.onFailed(apiError.title, apiError.message)
                }
            )
    }
}
