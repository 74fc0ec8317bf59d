/*
 * Loads billings either from the local Realm store, newest first, or page by page from the server,
 * and passes every result or error to the attached output. Each fetched page is saved in Realm
 * before it is reported. unregister detaches the output, so results that arrive later reach
 * nobody.
 */
package id.my.xtend.complaint.activities.billing.billingList

import id.my.xtend.complaint.entities.Billing
import id.my.xtend.complaint.libraries.Support
import id.my.xtend.complaint.requests.RequestClient
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.realm.Realm
import io.realm.Sort

class BillingListInteractor(var output: BillingListContracts.InteractorOutput?): BillingListContracts.Interactor {
    override fun unregister() {
        output = null
    }

    /**
     * Always reports page 1 with no next page, so the presenter treats local data as a fresh list
     * and does not ask for more.
     */
    override fun getLocalBillings() {
        val realm = Realm.getDefaultInstance()
        val realmResults = realm.where(Billing::class.java).sort("createdAt", Sort.DESCENDING).findAll()
        if(realmResults != null) {
            // Detached copies stay readable after the realm is closed below.
            val newList = realm.copyFromRealm(realmResults)
            output?.onItemAvailable(newList, 1, false)
        }
        realm.close()
    }

    override fun getOnlineData(page: Int) {
        val client = RequestClient()

        // A successful response without embedded billings reports nothing to the output.
        client.billingService.getBillings(page)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.single())
            .subscribe({ collection ->
                collection.embedded?.billings?.let { billings ->
                    // Cache the fetched page locally before handing it to the presenter
                    val realm = Realm.getDefaultInstance()
                    realm.executeTransaction { transactionRealm ->
                        transactionRealm.insertOrUpdate(billings)
                    }
                    realm.close()

                    // The third argument says whether a further page exists. Page 2 of 3 gives
                    // true and page 3 of 3 gives false. With both values missing, 0 < 0 gives
                    // false.
                    output?.onItemAvailable(billings, page, (collection.page ?: 0) < (collection.pageCount ?: 0))
                }
            }, {
                it.printStackTrace()

                // The throwable is turned into a title and message for the output's dialog.
                val error = Support.handleErrors(it)
                output?.onFailed(error.title, error.message)
            })
    }
}
