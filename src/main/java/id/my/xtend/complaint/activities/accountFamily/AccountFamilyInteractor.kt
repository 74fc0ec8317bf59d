/*
 * Loads family accounts either from the local Realm store or from the network and reports them
 * through output. Online results are saved to Realm before they are reported. Setting output to
 * null in unregister makes later results and errors drop silently.
 */
package id.my.xtend.complaint.activities.accountFamily

import android.annotation.SuppressLint

import id.my.xtend.complaint.entities.Account
import id.my.xtend.complaint.entities.Me
import id.my.xtend.complaint.libraries.Support
import id.my.xtend.complaint.requests.RequestClient

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.realm.Realm

class AccountFamilyInteractor(var output: AccountFamilyContract.InteractorOutput?) : AccountFamilyContract.Interactor {
    override fun unregister() {
        output = null
    }

    override fun getLocalData() {
        val realm = Realm.getDefaultInstance()
        // A detached copy is taken so the list can still be used after the Realm instance is
        // closed.
        val list = realm.copyFromRealm(realm.where(Account::class.java).findAll())
        realm.close()
        output?.onDataRetreived(list)
    }

    @SuppressLint("CheckResult")
    override fun getOnlineData() {
        var me: Me? = null
        var childs: List<Account> = emptyList()
        // The "me" request must succeed and be stored before the accounts request starts, because
        // flatMap chains the two calls and both run on the single scheduler.
        RequestClient().meService.getDetailMe()
            .flatMap {
                me = it
                val realm = Realm.getDefaultInstance()
                realm.executeTransaction { rlm ->
                    rlm.insertOrUpdate(it)
                }
                realm.close()

                RequestClient().accountService.getAccounts()
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.single())
            .subscribe({
                // If the response has no embedded tenants, no callback is made at all. Stored
                // accounts that are missing from the response are kept, because insertOrUpdate
                // only adds or overwrites.
                it.embedded?.tenants?.let { tenants ->
                    childs = tenants
                    val realm = Realm.getDefaultInstance()
                    realm.executeTransaction { rlm ->
                        rlm.insertOrUpdate(tenants)
                    }
                    realm.close()
                    output?.onDataRetreived(childs.toMutableList())
                }
            }, {
                it.printStackTrace()

                // A failure in either request becomes a title and message from
                // Support.handleErrors.
                val error = Support.handleErrors(it)
                output?.onError(error.title, error.message)
            })
    }

}
