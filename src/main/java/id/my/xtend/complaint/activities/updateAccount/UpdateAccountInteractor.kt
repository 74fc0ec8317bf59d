/*
 * Loads an account from Realm by uuid and sends edits to the account service, reporting back
 * through output. An update posts a JSON body and stores the returned account in Realm. It then
 * reports that account on completion, or reports a failure on error. Once unregister clears
 * output, results are dropped.
 */
package id.my.xtend.complaint.activities.updateAccount

import id.my.xtend.complaint.entities.Account
import id.my.xtend.complaint.libraries.Support
import id.my.xtend.complaint.requests.RequestClient
import id.my.xtend.complaint.requests.account.AccountBody

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.realm.Realm

import okhttp3.MediaType
import okhttp3.RequestBody

class UpdateAccountInteractor(var output:UpdateAccountContracts.InteractorOutput?): UpdateAccountContracts.Interactor{
    override fun unregister() {
        output = null
    }

    override fun update(
        uuid: String,
        firstName: String,
        email: String,
        phone: String,
        relation: String?,
        dob: String,
        gender: String
    ) {
        var acc: Account? = null
        // Every argument after the user's seven values is a fixed value passed to AccountBody as
        // it is.
        val account = AccountBody(email, null, firstName, phone, relation, dob, gender, "ID", "0000", "Malaysia", "TestUnit")
        val body: RequestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), account.getBody().toString())
        val reqclient = RequestClient().accountService.updateAccount(uuid, body)
        // The subscription work runs on the single scheduler, while the callbacks, including the
        // Realm write, run on the main thread.
        reqclient
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.single())
                .subscribe(
                    {
                        // Stamps the uuid onto the returned account, so the Realm row is keyed by
                        // the same id that getAccountBy queries.
                        it.uuid = uuid
                        Realm.getDefaultInstance().use { db ->
                            db.executeTransaction { realm ->
                                realm.insertOrUpdate(it)
                            }
                        }
                        // Kept for onComplete; if the stream completes with no item, updated
                        // receives null.
                        acc = it
                    }, { e ->
                    e.printStackTrace()
                    val errors = Support.handleErrors(e)
                    output?.failed(errors.title, errors.message)
                }, {
                    output?.updated(acc)
                })
    }

    override fun getAccountBy(uuid: String) {
        output?.gotAccount(getRowAccountByUUID(uuid))
    }

    private fun getRowAccountByUUID(uuid: String): Account? {
        return Realm.getDefaultInstance().use { realm ->
            realm.where(Account::class.java).equalTo("uuid", uuid).findFirst()?.let { realm.copyFromRealm(it) }
        }
    }

}
