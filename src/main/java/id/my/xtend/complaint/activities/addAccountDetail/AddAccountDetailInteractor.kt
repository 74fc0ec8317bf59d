/*
 * Loads and deletes one account for the detail screen. Lookups read the local Realm store
 * directly, while deletion first calls the remote account service and then removes the matching
 * local Realm row. Results go to the output given at construction, and unregister clears it so
 * that any later callbacks are dropped.
 */
package id.my.xtend.complaint.activities.addAccountDetail

import id.my.xtend.complaint.activities.addAccountDetail.AddAccountDetailContracts.Interactor
import id.my.xtend.complaint.activities.addAccountDetail.AddAccountDetailContracts.InteractorOutput
import id.my.xtend.complaint.entities.Account
import id.my.xtend.complaint.libraries.Support
import id.my.xtend.complaint.requests.RequestClient

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.realm.Realm

class AddAccountDetailInteractor(var output: InteractorOutput?): Interactor {

    override fun unregister() {
        output = null
    }

    override fun fetchRowAccountByUUID(uuid: String) {
        // Reads synchronously from the default Realm on the calling thread; an unknown uuid ends
        // in onFailed rather than an exception.
        val account = Realm.getDefaultInstance().where(Account::class.java).equalTo("uuid", uuid).findFirst()
        if (account != null) {
            output?.onFetchedAccount(account)
        } else {
            output?.onFailed("Error", "User data not found.")
        }
    }

    override fun deleteAccountByUUID(uuid: String) {
        // Results are observed on the main thread, so the Realm lookup and transaction in the
        // success handler run there.
        RequestClient().accountService
            .deleteAccount(uuid)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.single())
            .subscribe({
                // Remove the local copy once the server has deleted the account
                val realm = Realm.getDefaultInstance()
                val account = realm.where(Account::class.java).equalTo("uuid", uuid).findFirst()
                if (account != null) {
                    realm.executeTransaction {
                        account.deleteFromRealm()
                    }
                }
                realm.close()
            }, { error ->
                error.printStackTrace()
                val errors = Support.handleErrors(error)
                output?.onFailed(errors.title, errors.message)
            }) {
                // Completion runs after the success handler, so the output hears of the deletion
                // only once the local copy has been removed.
                output?.onDeletedAccount()
            }

    }
}
