/*
 * Does the account screen's data work against the services from RequestClient and the default
 * Realm database, and reports each result to the InteractorOutput given to the constructor.
 * Network calls are RxJava chains subscribed on the single scheduler and observed on the Android
 * main thread, so their callbacks arrive on the main thread. The Realm-only methods answer
 * synchronously on the caller's thread. Online profile and account data are written into Realm as
 * they arrive, and getOfflineData and getMeRenew read them back from there.
 */
package id.my.xtend.complaint.fragments.account

import id.my.xtend.complaint.entities.Account
import id.my.xtend.complaint.entities.Auth
import id.my.xtend.complaint.entities.DialogContent
import id.my.xtend.complaint.entities.Me
import id.my.xtend.complaint.libraries.Support
import id.my.xtend.complaint.requests.RequestClient
import id.my.xtend.complaint.requests.account.AccountListResponse
import id.my.xtend.complaint.requests.me.MeService
import id.my.xtend.complaint.requests.me.RenewResponse
import id.my.xtend.complaint.requests.revoke.RevokeBody
import id.my.xtend.complaint.requests.revoke.RevokeResult
import id.my.xtend.complaint.requests.revoke.RevokeService

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import io.realm.Realm

import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.ResponseBody

import org.json.JSONObject

class AccountInteractor(output: AccountContracts.InteractorOutput?) : AccountContracts.Interactor {
    /**
     * unregister sets this to null, and every callback goes through ?., so results that arrive
     * afterwards are dropped.
     */
    var output: AccountContracts.InteractorOutput? = null
    override fun unregister() {
        output = null
    }

    /**
     * Reads the first stored Me, which may be null, and all stored accounts, and passes the online
     * flag through unchanged.
     */
    override fun getOfflineData(online: Boolean) {
        val realm = Realm.getDefaultInstance()
        val me = realm.where(Me::class.java).findFirst()
        val accounts = realm.where(Account::class.java)
                .findAll()
        output?.onOfflineData(me, accounts, online)
    }

    override fun getOnlineData() {
        // These are filled inside the chain and read only when it completes. child stays an empty
        // list if no response carries tenants.
        var me: Me? = null
        var child: List<Account>? = emptyList()
        // The account list request starts only after the profile has arrived and been saved. A
        // failure in either request goes straight to the error consumer, so onOnlineData is not
        // called for that run.
        RequestClient().meService.getDetailMe()
                // store the fetched profile locally, then load the child accounts
                .flatMap(object : Function<Me, ObservableSource<AccountListResponse>> {
                    override fun apply(data: Me): ObservableSource<AccountListResponse> {
                        me = data
                        val realm: Realm = Realm.getDefaultInstance()
                        realm.executeTransaction { realm1 -> realm1.insertOrUpdate(data) }
                        realm.close()
                        return RequestClient().accountService.getAccounts()
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.single())
                .subscribe(object : Consumer<AccountListResponse> {
                    @Throws(Exception::class)
                    override fun accept(accountResponse: AccountListResponse) {
                        // Each response with tenants replaces child and is upserted into Realm. A
                        // missing embedded block or tenants list leaves both as they were.
                        val embedded = accountResponse.embedded
                        if (embedded != null) {
                            val tenants = embedded.tenants
                            if (tenants != null) {
                                child = tenants
                                val realm: Realm = Realm.getDefaultInstance()
                                realm.executeTransaction { realm1 -> realm1.insertOrUpdate(tenants) }
                                realm.close()
                            }
                        }
                    }
                }, object : Consumer<Throwable> {
                    @Throws(Exception::class)
                    override fun accept(throwable: Throwable) {
                        throwable.printStackTrace()
                        val error: DialogContent = Support.handleErrors(throwable)
                        // Only the error path reports here, using the title and message that
                        // Support.handleErrors builds from the throwable.
                        output?.onDataFetchedFailed(error.title, error.message)
                    }
                }, object : Action {
                    override fun run() {
                        // Runs after the account list completes and delivers the profile captured
                        // in flatMap together with the last tenants list seen.
                        output?.onOnlineData(me, child)
                    }
                })
    }

    override fun getQrImage(url: String, uuid: String) {
        // The consumer sets this and the completion reads it. If the download emits nothing,
        // onQrImageFetched receives null.
        var qrImage: ByteArray? = null
        RequestClient().meService.downloadQr(url)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.single())
                .subscribe(object : Consumer<ResponseBody> {
                    @Throws(Exception::class)
                    override fun accept(responseBody: ResponseBody) {
                        qrImage = responseBody.bytes()
                    }
                }, object : Consumer<Throwable> {
                    @Throws(Exception::class)
                    override fun accept(throwable: Throwable) {
                        throwable.printStackTrace()
                        val error: DialogContent = Support.handleErrors(throwable)
                        output?.onDataFetchedFailed(error.title, error.message)
                    }
                }, object : Action {
                    override fun run() {
                        output?.onQrImageFetched(qrImage, uuid)
                    }
                })
    }

    /**
     * Sends the stored access token to the revoke endpoint and reports through revoked. On success
     * title and message are null, and on failure they hold the handled error. When no Auth is
     * stored, no request is made and a fixed Error message is sent. Local data is left alone;
     * clearing it is clearLocalData's job.
     */
    override fun revoke() {
        val realm: Realm = Realm.getDefaultInstance()
        val auth: Auth? = realm.where(Auth::class.java)
                .findFirst()
        if (auth != null) {
            val body: JSONObject = RevokeBody(auth.accessToken!!).getBody()
            val jsons: RequestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body.toString())
            // The token is already copied into the request body, so the Realm can close before the
            // network call. Realm objects cannot be read once their instance is closed.
            realm.close()
            val service: RevokeService = RequestClient().revokeService
            service.postRevoke(jsons)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.single())
                    .subscribe(object : Consumer<RevokeResult> {
                        // The result body is ignored; success is signalled only by completion.
                        @Throws(Exception::class)
                        override fun accept(result: RevokeResult) {
                        }
                    }, object : Consumer<Throwable> {
                        @Throws(Exception::class)
                        override fun accept(throwable: Throwable) {
                            throwable.printStackTrace()
                            val error: DialogContent = Support.handleErrors(throwable)
                            output?.revoked(error.title, error.message)
                        }
                    }, object : Action {
                        override fun run() {
                            output?.revoked(null, null)
                        }
                    })
        } else {
            output?.revoked("Error", "Unknown Error.")
        }
    }

    override fun clearLocalData() {
        val realm: Realm = Realm.getDefaultInstance()
        // Deletes every object in the default Realm, including Auth and Me, so later
        // getOfflineData and getMeRenew calls find nothing until data is saved again.
        realm.executeTransaction { realm1 -> realm1.deleteAll() }
        realm.close()
    }

    override fun getMeRenew() {
        // Answers synchronously with the stored profile, or null if none is saved.
        output?.gotMeRenew(localMe)
    }

    override fun renewQrCode(uuid: String) {
        var qrImg: ByteArray? = null
        val renewQr: MeService = RequestClient().meService
        // request a new QR code, then download its image
        renewQr.renewQr().flatMap(object : Function<RenewResponse, ObservableSource<out Any>> {
            @Throws(Exception::class)
            override fun apply(renewBody: RenewResponse): ObservableSource<out Any> {
                return if (renewBody.qrCode != null) {
                    RequestClient().meService.downloadQr(renewBody.qrCode!!)
                } else {
                    Observable.error<Any>(Throwable("Failed to download new QR Code."))
                }
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.single())
                .subscribe(object : Consumer<Any> {
                    @Throws(Exception::class)
                    override fun accept(any: Any) {
                        // Only a ResponseBody carries image bytes; any other item is ignored and
                        // qrImg stays null.
                        if (any is ResponseBody) {
                            qrImg = any.bytes()
                        }
                    }
                }, object : Consumer<Throwable> {
                    @Throws(Exception::class)
                    override fun accept(throwable: Throwable) {
                        throwable.printStackTrace()
                        val error: DialogContent = Support.handleErrors(throwable)
                        // qrImg is passed as it stands, which is null whenever the chain failed
                        // before the bytes were read.
                        output?.renewed(qrImg, uuid, error.title, error.message)
                    }
                }, object : Action {
                    override fun run() {
                        output?.renewed(qrImg, uuid, null, null)
                    }
                })
    }

    /**
     * Opens the default Realm on each access and returns the first stored Me, or null.
     */
    private val localMe: Me?
        get() {
            val realm: Realm = Realm.getDefaultInstance()
            return realm.where(Me::class.java)
                    .findFirst()
        }

    init {
        // Copies the constructor argument into the mutable property so that unregister can clear
        // it later.
        this.output = output
    }
}
