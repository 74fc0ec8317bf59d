/*
 * Loads resolved and service-requisition complaints for the handler history screen, from the local
 * Realm cache and from the remote complaint service, and reports them to the presenter through the
 * output callbacks. Local reads copy results out of Realm before closing it. Online pages are
 * written into Realm and then passed on with a flag saying whether another page exists. Once
 * output is cleared, later callbacks are dropped, including those from a request still in flight.
 */
package id.my.xtend.complaint.activities.complainHandle.history

import id.my.xtend.complaint.entities.Complain
import id.my.xtend.complaint.entities.ComplainStatus
import id.my.xtend.complaint.libraries.Support
import id.my.xtend.complaint.requests.RequestClient

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.realm.Realm
import io.realm.Sort

class HandleHistoryComplainInteractor(var output: HandleHistoryComplainContracts.InteractorOutput?):
        HandleHistoryComplainContracts.Interactor{

    override fun unregister() {
        output = null
    }

    override fun getLocalComplains() {
        val realm = Realm.getDefaultInstance()

        // Matches the two status names as literal strings and sorts newest first by createdAt.
        val complains =
                realm.where(Complain::class.java)
                        .equalTo("complainStatus", "Resolved").or()
                        .equalTo("complainStatus", "Service Requisition")
                        .sort("createdAt", Sort.DESCENDING)
                        .findAll()

        if (complains != null)
            // Detached copies are passed because the Realm instance is closed on the next line.
            // The cache is reported as page 1 with no next page, so the presenter replaces its
            // list.
            output?.onItemAvailable(realm.copyFromRealm(complains), 1, false)
        realm.close()
    }

    override fun getSelectedComplainStatuses() {
        var selectedStatus: List<ComplainStatus> = listOf()

        val realm = Realm.getDefaultInstance()
        val status =
                realm.where(ComplainStatus::class.java)
                        .equalTo("name", "Resolved").or()
                        .equalTo("name", "Service Requisition")
                        .findAll()

        if (status != null)
            selectedStatus = realm.copyFromRealm(status)
        realm.close()

        // The callback runs on the calling thread, after the Realm is closed, and gets an empty
        // list if nothing matched.
        output?.onStatusFetched(selectedStatus)
    }

    override fun getOnlineData(page: Int, statusUuids: String?) {
        RequestClient()
                .complainService
                .getComplains(page, statusUuids)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.single())
                .unsubscribeOn(Schedulers.single())
                .subscribe({
                    val currentPage = it.page
                    val pageCount = it.pageCount
                    // Example: page 2 of pageCount 3 gives true, and page 3 of 3 gives false. A
                    // missing page or page count counts as 0, so when both are missing the result
                    // is false.
                    val hasNext = (currentPage ?: 0) < (pageCount ?: 0)

                    // If the response has no embedded complains, an empty page with no next page
                    // is reported.
                    it.embedded?.complains?.let { complains ->
                        // Cache fetched complains locally
                        val realm = Realm.getDefaultInstance()
                        // Writes go inside a transaction, as Realm requires, on the main thread
                        // because observeOn switched there before this callback.
                        realm.executeTransaction {
                            it.insertOrUpdate(complains)
                        }
                        realm.close()

                        // The requested page number is reported, not the page from the response,
                        // so a request for page 1 always replaces the presenter's list.
                        output?.onItemAvailable(complains, page, hasNext)
                    } ?: output?.onItemAvailable(emptyList(), page, false)
                }, {
                    it.printStackTrace()

                    // Support.handleErrors turns the throwable into a title and message, which the
                    // presenter shows as a dialog.
                    val messages = Support.handleErrors(it)

                    output?.onFailed(messages.title, messages.message)
                })
    }
}
