/*
 * Loads one request form's details, chat replies and status logs, either from the local Realm
 * database or from the remote request-form service, and sends new chat replies. The network
 * methods run their calls on the single-thread scheduler and write each result into Realm with
 * insertOrUpdate. They then report to the output on the main thread, and errors pass through
 * Support.handleErrors to output.failed. fetchOffline instead reads Realm right away and hands
 * back detached copies. Every callback goes through output?, so after unregister any late result
 * is dropped.
 */
package id.my.xtend.complaint.activities.requestForm.detailChat

import id.my.xtend.complaint.entities.Form
import id.my.xtend.complaint.entities.FormStatusLog
import id.my.xtend.complaint.entities.RequestResponse
import id.my.xtend.complaint.libraries.Support
import id.my.xtend.complaint.requests.RequestClient

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.realm.Realm
import io.realm.Sort

import java.io.File

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * The output is nullable so that unregister can cut the link while requests are still running.
 */
class DetailRequestFormChatInteractor(var output: DetailRequestFormChatContracts.InteractorOutput?) : DetailRequestFormChatContracts.Interactor {


    /**
     * Clearing output makes every pending success, failure or completion callback a no-op.
     */
    override fun unregister() {
        this.output = null
    }

    override fun fetchOffline(online: Boolean, uuid: String?) {
        val realm = Realm.getDefaultInstance()
        // copyFromRealm detaches the objects so they stay readable after realm.close below; when
        // no form matches, detailForm is null.
        val detailForm = realm.where(Form::class.java).equalTo("uuid", uuid).findFirst()?.let { realm.copyFromRealm(it) }
        // Replies are ordered oldest first, while the logs below are ordered newest first.
        val replies = realm.where(RequestResponse::class.java).equalTo("request", uuid).sort("createdAt", Sort.ASCENDING).findAll()
        val newReplies = realm.copyFromRealm(replies)
        val logs = realm.where(FormStatusLog::class.java).equalTo("request", uuid).sort("createdAt", Sort.DESCENDING).findAll()
        val newLogs = realm.copyFromRealm(logs)
        // Closing happens only after all three copies are made, because managed results become
        // invalid once the instance is closed.
        realm.close()
        // The online flag and uuid are passed through unchanged for the output to use.
        this.output?.onLocalData(detailForm, newReplies, newLogs, online, uuid)
    }

    override fun fetchOnline(uuid: String?) {
        var detailForm: Form? = null

        // A null uuid returns before any request is made, so the output gets no callback at all.
        RequestClient().requestFormService.getFormByUuid(uuid ?: return)
                .flatMap { detailForm = it;
                    // Realm instances are bound to their thread, so this one is opened and closed
                    // inside the same lambda on the worker thread.
                    val realm = Realm.getDefaultInstance()
                    realm.executeTransaction {
                        it.insertOrUpdate(detailForm)
                    }
                    realm.close()
                    // Replies are requested only after the form has been saved, using the fixed
                    // argument 1.
                    RequestClient().requestFormService.getRequestFormReplies(1, uuid)}
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.single())
                .subscribe(
                        {
                            // When embedded is missing, responses is null and null is passed to
                            // output.replies.
                            val embedded = it.embedded
                            val responses = embedded?.requestResponses
                            val realm = Realm.getDefaultInstance()
                            realm.executeTransaction {
                                it.insertOrUpdate(responses)
                            }
                            realm.close()
                            this@DetailRequestFormChatInteractor.output?.replies(responses)
                        },
                        {
                            it.printStackTrace()
                            val errorData = Support.handleErrors(it)
                            this@DetailRequestFormChatInteractor.output?.failed(errorData.title, errorData.message)
                        },
                        {
                            // onComplete runs after onNext, so success comes after replies, and it
                            // never runs if either request fails.
                            this@DetailRequestFormChatInteractor.output?.success(detailForm)
                        }
                )
    }

    /**
     * Works like fetchOnline but takes a non-null uuid and ends with successRefresh instead of
     * success.
     */
    override fun refreshOnline(uuid: String) {
        var detailForm: Form? = null
        RequestClient().requestFormService.getFormByUuid(uuid)
                .flatMap { detailForm = it;
                    val realm = Realm.getDefaultInstance()
                    realm.executeTransaction {
                        it.insertOrUpdate(detailForm)
                    }
                    realm.close()
                    RequestClient().requestFormService.getRequestFormReplies(1, uuid)}
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.single())
                .subscribe(
                        { collection ->
                            val realm = Realm.getDefaultInstance()
                            // Here the responses are read from the collection inside the
                            // transaction, and read again for the output call.
                            realm.executeTransaction {
                                val embedded = collection.embedded
                                val responses = embedded?.requestResponses
                                it.insertOrUpdate(responses)
                            }
                            realm.close()
                            this@DetailRequestFormChatInteractor.output?.replies(collection.embedded?.requestResponses)
                        },
                        {
                            it.printStackTrace()
                            val errorData = Support.handleErrors(it)
                            this@DetailRequestFormChatInteractor.output?.failed(errorData.title, errorData.message!!)
                        },
                        {
                            this@DetailRequestFormChatInteractor.output?.successRefresh(detailForm)
                        }
                )
    }

    /**
     * Fetches status logs alone; if the response has no embedded logs, neither statusFetched nor
     * failed is called.
     */
    override fun fetchLogs(uuid: String?) {
        RequestClient().requestFormService.getRequestFormStatusLog(uuid ?: return)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.single())
                .subscribe(
                        {
                            val logs = it.embedded?.requestFormLogs
                            if (logs != null) {
                                val realm = Realm.getDefaultInstance()
                                realm.executeTransaction {
                                    it.insertOrUpdate(logs)
                                }
                                realm.close()
                                this@DetailRequestFormChatInteractor.output?.statusFetched(logs)
                            }
                        },
                        {
                            it.printStackTrace()
                            val errorData = Support.handleErrors(it)
                            this@DetailRequestFormChatInteractor.output?.failed(errorData.title, errorData.message)
                        }
                )
    }

    /**
     * Sends a reply with text, an image or both, then stores the returned reply in Realm.
     */
    override fun submitChat(uuid: String, textContent: String?, imageContent: String?) {
        var newReply: RequestResponse? = null
        val formUuidPart = RequestBody.create(MultipartBody.FORM, uuid)
        var observer: Observable<RequestResponse>? = null
        var textPart: RequestBody? = null
        var iconPart: MultipartBody.Part? = null
        // Empty strings count as absent, just like null.
        if (textContent != null && textContent.isNotEmpty())
            textPart = RequestBody.create(MultipartBody.FORM, textContent)
        if (imageContent != null && imageContent.isNotEmpty())
            // When the file does not exist the part is null, so text plus a missing image falls
            // back to the text-only endpoint.
            iconPart = requestPartImage("photo", imageContent)
        // Pick the endpoint matching which parts are present; nothing is sent if both are missing
        if (textPart != null && iconPart != null)
            observer = RequestClient().requestFormService.postRequestReplies(textPart, iconPart, formUuidPart)
        else if (textPart != null && iconPart == null)
            observer = RequestClient().requestFormService.postRequestRepliesTextOnly(textPart, formUuidPart)
        else if (textPart == null && iconPart != null)
            observer = RequestClient().requestFormService.postRequestRepliesImageOnly(iconPart, formUuidPart)
        // When neither part exists, observer is null, nothing is subscribed and the output is
        // never told.
        observer?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribeOn(Schedulers.single())
                ?.subscribe(
                        {
                            // The reply is kept for onComplete; onSuccess receives null if the
                            // stream completes without an item.
                            newReply = it
                            val realm = Realm.getDefaultInstance()
                            realm.executeTransaction {
                                it.insertOrUpdate(newReply)
                            }
                            realm.close()
                        },
                        {
                            it.printStackTrace()
                            val errorData = Support.handleErrors(it)
                            this@DetailRequestFormChatInteractor.output?.failed(errorData.title, errorData.message!!)
                        },
                        {
                            this@DetailRequestFormChatInteractor.output?.onSuccess(newReply)
                        }
                )
    }
    /**
     * Builds a multipart file part labelled image/jpeg whatever the file's real type, with the
     * file's own name as the filename, and returns null when the path does not exist.
     */
    private fun requestPartImage(imageFieldName: String, absolutePath: String): MultipartBody.Part? {
        var responsePart: MultipartBody.Part? = null
        val localPhoto: File?
        localPhoto = File(absolutePath)
        if (localPhoto.exists()) {
            val binaryIcon = RequestBody.create(MediaType.parse("image/jpeg"), localPhoto)
            responsePart = MultipartBody.Part.createFormData(imageFieldName, localPhoto.name, binaryIcon)
        }
        return responsePart
    }
}
