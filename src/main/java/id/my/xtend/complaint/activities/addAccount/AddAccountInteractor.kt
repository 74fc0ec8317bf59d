/*
 * Builds a JSON account body from the form values and posts it through the account service. On
 * success it stores the returned Account in the default Realm and reports to output. unregister
 * clears output, so any result that arrives later is dropped by the output?. calls.
 */
package id.my.xtend.complaint.activities.addAccount

import id.my.xtend.complaint.entities.Account
import id.my.xtend.complaint.libraries.Support
import id.my.xtend.complaint.requests.RequestClient
import id.my.xtend.complaint.requests.account.AccountBody
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.realm.Realm
import okhttp3.MediaType
import okhttp3.RequestBody

class AddAccountInteractor(var output: AddAccountContracts.InteractorOutput?) : AddAccountContracts.Interactor {
    override fun unregister() {
        output = null
    }

    override fun submitNewAccount(email: String, password: String, fname: String, phone: String, relation: String?, dob: String, gender: String) {
        var acc: Account? = null
        // Four fixed arguments follow gender in the AccountBody call.
        val jsonBody = AccountBody(email,password,fname,phone,relation,dob,gender,"ID","0000","Malaysia","TestUnit").getBody()
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),jsonBody.toString())
        val service = RequestClient().accountService
        service.addNewAccount(body)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.single())
            .subscribe(
                    {
                        // Kept so that completion can report it. If completion runs without an
                        // item, it passes null.
                        acc = it

                        // use closes the Realm instance once the transaction finishes.
                        Realm.getDefaultInstance().use { realm ->
                            realm.executeTransaction { trx ->
                                trx.insertOrUpdate(it)
                            }
                        }
                    },
                    { error ->
                        error.printStackTrace()
                        // handleErrors turns the throwable into the title and message passed to
                        // failed.
                        val content = Support.handleErrors(error)
                        output?.failed(content.title,content.message)
                    },
                    {
                        output?.successAddAccount(acc)
                    }
            )
    }
}
