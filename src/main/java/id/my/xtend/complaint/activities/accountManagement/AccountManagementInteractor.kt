/*
 * Serves the account management screen by reading and writing the local Realm store and calling
 * remote services, with every result reported through the nullable output callback. Network chains
 * subscribe on the single scheduler and deliver on the Android main thread. Values from onNext are
 * held in local variables and passed to output only in the error or completion callback.
 * getOnlineData fetches the profile, stores it, then fetches accounts and stores those as well.
 */
package id.my.xtend.complaint.activities.accountManagement

import id.my.xtend.complaint.entities.Account
import id.my.xtend.complaint.entities.Auth
import id.my.xtend.complaint.entities.Me
import id.my.xtend.complaint.libraries.Support
import id.my.xtend.complaint.requests.RequestClient
import id.my.xtend.complaint.requests.revoke.RevokeBody

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.realm.Realm

import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.ResponseBody

class AccountManagementInteractor(var output: AccountManagementContracts.InteractorOutput?) : AccountManagementContracts.Interactor {
    override fun unregister() {
        // With output cleared, every later output?. call does nothing, so requests still in flight
        // after unregistering report nowhere.
        output = null
    }

    override fun getOfflineData(online: Boolean) {
        val realm = Realm.getDefaultInstance()
        var localMe = realm.where(Me::class.java).findFirst()
        var localChilds = realm.where(Account::class.java).findAll()

        // localMe is null when no Me has been stored, and localChilds is empty when no Account
        // exists.
        output?.onOfflineData(localMe, localChilds, online)
    }

    override fun getMeRenew() {
        output?.gotMeRenew(getLocalMe())
    }

    override fun revoke() {
        val realm = Realm.getDefaultInstance()
        // first(null) yields null for an empty Auth table, which leads to the else branch; the !!
        // throws if the stored access token is null.
        val tokenBody = realm.where(Auth::class.java).findAll().first(null)?.let {
            RevokeBody(token = it.accessToken!!).getBody()
        }

        if (tokenBody != null) {
            val requestBody = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                tokenBody.toString()
            )
            // The body is already built as a string, so the realm can be closed before the request
            // is sent.
            realm.close()

            // The revoke result is ignored; only completion or failure matters
            RequestClient().revokeService
                .postRevoke(requestBody)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.single())
                .subscribe(
                    {

                    },
                    {
                        // Error and completion both report revoked(null), so the caller goes on
                        // the same way whether or not the server accepted the revoke.
                        output?.revoked(null)
                    },
                    {
                        output?.revoked(null)
                    }
                )
        } else {
            realm.close()
            output?.revoked(null)
        }
    }

    override fun clearLocalData() {
        Realm.getDefaultInstance().apply {
            executeTransaction {
                // deleteAll empties every model in the default realm, including Auth, Me and
                // Account.
                it.deleteAll();
            }
            close()
        }
    }

    override fun renewQrCode(uuid: String) {
        var imageData: ByteArray? = null

        // The renew response supplies the URL for the download; a null qrCode becomes an error
        // that reaches the error callback instead of the completion one.
        RequestClient().meService.renewQr().flatMap {
            if (it.qrCode != null) {
                RequestClient().meService.downloadQr(it.qrCode!!)
            } else {
                Observable.error(Throwable("Failed to download new QR Code."))
            }
        }.observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.single())
            .subscribe(
                {
                    if (it is ResponseBody)
                        imageData = it.bytes()
                },
                {
                    it.printStackTrace()

                    val msg = Support.handleErrors(it)

                    // On error, imageData holds whatever onNext captured, often null, along with
                    // the title and message from Support.handleErrors; on completion both texts
                    // are null.
                    output?.renewed(imageData, uuid, msg.title, msg.message)
                },
                {
                    output?.renewed(imageData, uuid, null, null)
                }
            )
    }

    override fun getOnlineData() {
        var me: Me? = null
        var childs: List<Account> = emptyList()

        RequestClient().meService
            .getDetailMe()
            .flatMap {
                me = it
                // The profile is saved before the accounts request starts, so it stays stored even
                // if that request fails.
                Realm.getDefaultInstance().apply {
                    executeTransaction { t ->
                        t.insertOrUpdate(me)
                    }
                    close()
                }
                RequestClient().accountService.getAccounts()
            }.observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.single())
            .subscribe(
                {
                    // If embedded or tenants is null, childs stays the empty list and onOnlineData
                    // still fires with no accounts.
                    it.embedded?.let { e ->
                        e.tenants?.let { t ->
                            childs = t
                            Realm.getDefaultInstance().apply {
                                executeTransaction { r ->
                                    r.insertOrUpdate(t)
                                }
                                close()
                            }
                        }
                    }
                },
                {
                    it.printStackTrace()
                    val msg = Support.handleErrors(it)
                    output?.onDataFetchedFailed(msg.title, msg.message)
                },
                {
                    // me was set in the flatMap step, so here it holds the fetched profile.
                    output?.onOnlineData(me, childs)
                }
            )
    }

    override fun getQrImage(url: String, uuid: String) {
        var imageData: ByteArray? = null

        RequestClient().meService.downloadQr(url)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.single())
            .subscribe(
                {
                    imageData = it.bytes()
                },
                {
                    it.printStackTrace()
                    it.printStackTrace()
                    val msg = Support.handleErrors(it)
                    output?.onDataFetchedFailed(msg.title, msg.message)
                },
                {
                    output?.onQrImageFetched(imageData, uuid)
                }
            )
    }

    private fun getLocalMe(): Me? {
        // copyFromRealm detaches the object so it stays readable after use closes the instance;
        // the result is null when no Me is stored.
        return Realm.getDefaultInstance().use { r ->
            r.where(Me::class.java).findFirst()?.let { r.copyFromRealm(it) }
        }
    }
}
