/*
 * Stores the chosen subdomain and runs login as one RxJava chain: it posts the credentials for an
 * OAuth token, registers the device's Firebase token, then fetches allowed modules, user details,
 * visitor types and complaint statuses, saving each result to the default Realm. Each request
 * starts only after the previous one emits, so any failure skips the rest and ends in the error
 * callback. The outcome reaches output through inLoginFinish, and unregister clears output so a
 * result arriving after the screen is gone is dropped.
 */
package id.my.xtend.complaint.activities.login

import com.google.firebase.iid.FirebaseInstanceId
import id.my.xtend.complaint.core.BaseApplication
import id.my.xtend.complaint.entities.Me
import id.my.xtend.complaint.libraries.Support
import id.my.xtend.complaint.requests.OAuth.OAuthBody
import id.my.xtend.complaint.requests.RequestClient
import id.my.xtend.complaint.requests.complain.ComplainStatusResponse
import id.my.xtend.complaint.requests.firebaseID.FirebaseIdBody
import id.my.xtend.complaint.requests.visitorType.VisitorTypeResult
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.realm.Realm
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONObject

class LoginInteractor(interactorOutput: LoginContracts.InteractorOutput?) : LoginContracts.Interactor {

    override fun doSaveSubDomain(sub: String) {
        // commit() writes synchronously and returns whether it succeeded; saved() is called only
        // on true, and a failed write reports nothing.
        if (BaseApplication.shared.edit().putString("subDomainName", sub).commit()) {
            output?.saved()
        }
    }

    /**
     * Nullable so unregister can detach it; every callback goes through ?. and so does nothing
     * afterwards.
     */
    var output: LoginContracts.InteractorOutput? = interactorOutput

    override fun unregister() {
        this.output = null
    }

    override fun doLogin(username: String, password: String) {
        val json = OAuthBody("password").getBody(username, password).toString()
        val bodyA = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)

        RequestClient().oAuthService.postOauth(bodyA)
                .flatMap { oAuthResponse ->
                    /*
                     * Save Oauth
                     */
                    Support.saveOauth(oAuthResponse)
                    /*
                     * Get Firebase Token from Google
                     */
                    val token = FirebaseInstanceId.getInstance().token
                    /*
                     * Post Firebase Token
                     */
                    val bodyFirebase = FirebaseIdBody().getBody("Testing", JSONObject(), token, "DeviceId").toString()
                    val firebaseBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), bodyFirebase)
                    // The response of this post is not used; the next step only waits for it to
                    // emit before asking for allowed modules.
                    RequestClient().firebaseIdService.postFirebase(firebaseBody)
                }
                .flatMap {
                    /*
                     * Get Allowed Module
                     */
                    RequestClient().allowedModuleService.getAllowedModule()
                }
                .flatMap { allowedModuleResponse ->
                    /*
                     * Evaluate Allowed Module
                     */
                    allowedModuleResponse.embedded?.genieModule?.let { modules ->
                        /*
                         * If contain genie module
                         */
                        Realm.getDefaultInstance().apply {
                            /*
                             * save our genie module
                             */
                            executeTransaction { r: Realm ->
                                r.insertOrUpdate(modules)
                            }
                            // Each step opens its own Realm instance and closes it once
                            // executeTransaction has committed, so no instance stays open on the
                            // worker thread.
                            close()
                        }
                        /*
                         * Proceed to next flow
                         */
                    }
                    // Runs whether or not genieModule was present; a missing list only means
                    // nothing is saved.
                    RequestClient().meService.getDetailMe()
                }.flatMap { meResponse: Me ->
                    /*
                     * Save detail user data.
                     */
                    Realm.getDefaultInstance().apply {
                        // Written in its own transaction, so the user details stay saved even if a
                        // later request in the chain fails.
                        executeTransaction { r: Realm ->
                            r.insertOrUpdate(meResponse)
                        }
                        close()
                    }
                    RequestClient().visitorTypeService.visitorTypes
                }
                .flatMap { response: VisitorTypeResult ->
                    /*
                     * Evaluate VisitorType
                     */
                    response.embedded?.visitorType?.let { visitorTypes ->
                        Realm.getDefaultInstance().apply {
                            executeTransaction { r: Realm ->
                                r.insertOrUpdate(visitorTypes)
                            }
                            close()
                        }
                    }
                    // subscribeOn below puts the requests and the earlier saves on the single
                    // scheduler's thread, while observeOn moves the subscribe callbacks to the
                    // main thread.
                    RequestClient().complainService.getComplainStatuses()
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.single())
                .subscribe({ complainStatuses: ComplainStatusResponse ->
                    complainStatuses.embedded?.complainStatuses?.let { cs ->
                        Realm.getDefaultInstance().apply {
                            // Because of observeOn, this last save runs on the main thread, unlike
                            // the earlier ones.
                            executeTransaction { r: Realm ->
                                r.insertOrUpdate(cs)
                            }
                            close()
                        }
                    }
                }, { e: Throwable ->
                    e.printStackTrace()
                    // handleErrors turns the throwable into an object whose title and message are
                    // passed on with success false.
                    Support.handleErrors(e).apply {
                        // If unregister has already run, output is null and the failure is
                        // dropped.
                        output?.inLoginFinish(false, title, message)
                    }
                }, { output?.inLoginFinish(true, null, null) })
    }
}
