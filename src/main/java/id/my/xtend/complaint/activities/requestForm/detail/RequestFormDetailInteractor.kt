/*
 * Loads a request form and its status logs from the local Realm database and from the remote
 * request-form service, saving each server response into Realm before notifying the output. Each
 * network call builds a fresh RequestClient service, subscribes on a background scheduler and
 * observes on the Android main thread, so output callbacks run on the UI thread. A value received
 * in onNext is held in a local variable and delivered in onComplete, while errors go through
 * Support.handleErrors to get a title and message. After unregister clears the output, pending
 * results are dropped because each callback uses a safe call.
 */
package id.my.xtend.complaint.activities.requestForm.detail

import id.my.xtend.complaint.entities.Form
import id.my.xtend.complaint.entities.FormStatusLog
import id.my.xtend.complaint.entities.RequestResponse
import id.my.xtend.complaint.libraries.Support
import id.my.xtend.complaint.requests.RequestClient

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.realm.Realm
import io.realm.Sort

import java.io.File

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * output is nullable and cleared by unregister, and every call site uses a safe call, so callbacks
 * that arrive after unregister do nothing.
 */
class RequestFormDetailInteractor(var output: RequestFormDetailContracts.InteractorOutput?) : RequestFormDetailContracts.Interactor {

    override fun unregister() {
        this.output = null
    }

    override fun fetchOffline(online: Boolean, uuid: String?) {
        val realm = Realm.getDefaultInstance()
        val form = realm.where(Form::class.java).equalTo("uuid", uuid).findFirst()
        // copyFromRealm detaches the form so it stays usable after the Realm is closed below; an
        // unknown uuid yields null.
        val formDetail = if (form != null) realm.copyFromRealm(form) else null

        // get status log
        val logs = realm.where(FormStatusLog::class.java).equalTo("request", uuid).sort("createdAt", Sort.DESCENDING).findAll()
        // The descending createdAt sort delivers the logs newest first.
        val formLogs = if (logs != null) realm.copyFromRealm(logs) else null

        // The Realm is closed before the callback, which is why only the detached copies are
        // passed on.
        realm.close()
        this.output?.onLocalData(formDetail, formLogs, online, uuid)
    }

    override fun fetchOnline(uuid: String) {
        // This is set in onNext and read in onComplete; if the stream completes without emitting,
        // success receives null.
        var detailForm : Form? = null

        val requestFormService = RequestClient().requestFormService
        requestFormService.getFormByUuid(uuid)
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribeOn(Schedulers.single())
                ?.subscribe({ form ->
                    detailForm = form
                    val realm = Realm.getDefaultInstance()
                    realm.executeTransaction {
                        // insertOrUpdate replaces a cached form that has the same primary key, so
                        // a later fetchOffline sees the server version.
                        realm.insertOrUpdate(form)
                    }
                    realm.close()
                }, { throwable ->
                    throwable.printStackTrace()
                    val e = Support.handleErrors(throwable)
                    this.output?.failed(e.title, e.message)
                },{
                    this.output?.success(detailForm)
                })
    }

    /**
     * This makes the same request and caches the result as fetchOnline does, but reports
     * successRefresh on completion and applies a non-null assertion to the error message.
     */
    override fun refreshOnline(uuid: String) {
        var detailForm : Form? = null

        val requestFormService = RequestClient().requestFormService
        requestFormService.getFormByUuid(uuid)
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribeOn(Schedulers.single())
                ?.subscribe({ form ->
                    detailForm = form
                    val realm = Realm.getDefaultInstance()
                    realm.executeTransaction {
                        realm.insertOrUpdate(form)
                    }
                    realm.close()
                }, { throwable ->
                    throwable.printStackTrace()
                    val e = Support.handleErrors(throwable)
                    this.output?.failed(e.title, e.message!!)
                },{
                    this.output?.successRefresh(detailForm)
                })
    }

    override fun fetchLogs(uuid: String?) {
        val requestFormService = RequestClient().requestFormService
        // A null uuid returns from the method before any request is made.
        requestFormService.getRequestFormStatusLog(uuid ?: return)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.single())
                .subscribe({ requestData ->
                    requestData?.embedded?.requestFormLogs?.let { logs ->
                        val realm = Realm.getDefaultInstance()
                        realm.executeTransaction {
                            realm.insertOrUpdate(logs)
                        }
                        realm.close()
                        this.output?.statusFetched(logs)
                    }
                }, {
                    it.printStackTrace()
                    val e = Support.handleErrors(it)
                    this.output?.failed(e.title, e.message)
                })
    }

    override fun submitChat(uuid: String, textContent : String?, imageContent : String?) {
        var submitChat: RequestResponse? = null
        val uuidPart: RequestBody = RequestBody.create(MultipartBody.FORM, uuid)
        // Null or empty text produces no content part.
        val contentPart = textContent.let {
            if (textContent != null && textContent.isNotEmpty()) {
                RequestBody.create(MultipartBody.FORM, textContent)
            } else {
                null
            }
        }
        val imagePart = imageContent.let {
            if (imageContent != null && imageContent.isNotEmpty()) {
                // requestPartImage returns null when the file does not exist, so a missing image
                // path is handled as if no image were given.
                requestPartImage("photo", imageContent)
            } else {
                null
            }
        }
        // For example, text "ok" with a nonexistent photo path selects the text-only endpoint;
        // with neither part present, the observable is null and the method ends without any
        // callback.
        val observable = when {
            contentPart != null && imagePart != null -> {
                RequestClient().requestFormService.postRequestReplies(contentPart, imagePart, uuidPart)
            }
            contentPart != null && imagePart == null -> {
                RequestClient().requestFormService.postRequestRepliesTextOnly(contentPart, uuidPart)
            }
            contentPart == null && imagePart != null -> {
                RequestClient().requestFormService.postRequestRepliesImageOnly(imagePart, uuidPart)
            }
            else -> {
                null
            }
        }
        observable?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribeOn(Schedulers.single())
                ?.subscribe({ requestResponse ->
                    submitChat = requestResponse
                    val realm = Realm.getDefaultInstance()
                    realm.executeTransaction {
                        realm.insertOrUpdate(requestResponse)
                    }
                    realm.close()
                }, { throwable ->
                    throwable.printStackTrace()
                    val e = Support.handleErrors(throwable)
                    this.output?.failed(e.title, e.message!!)
                }, {
                    this.output?.onSuccess(submitChat)
                })
    }

    override fun downloadAttachment(uuid: String) {
        var attachmentUrl : String? = null
        RequestClient().requestFormService.getRequestAttachment(uuid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({ response ->
                    val attachmentUrls = response?.embedded?.requestAttachments
                    if (attachmentUrls != null && attachmentUrls.isNotEmpty()) {
                        // Only the path of the first attachment is used.
                        attachmentUrl = attachmentUrls.first()?.path
                    }
                }, {
                    it.printStackTrace()
                    val e = Support.handleErrors(it)
                    this.output?.failed(e.title, e.message!!)
                }, {
                    // If the request completes with an empty list, no emission, or an empty path,
                    // the method reports "File Error" through failed instead of redirecting.
                    if (attachmentUrl != null && attachmentUrl!!.isNotEmpty()) {
                        this.output?.redirectFileUrl(attachmentUrl!!)
                    } else {
                        this.output?.failed("File Error", "Attachment not found.")
                    }
                })
    }

    /**
     * This builds a form-data part named fieldName that carries the file's own name and is typed
     * image/jpeg whatever the file's extension.
     */
    private fun requestPartImage(fieldName: String, filePath: String): MultipartBody.Part? {
        val file = File(filePath)
        val body = if (file.exists()) {
            val requestFile = RequestBody.create(MediaType.parse("image/jpeg"), file)
            MultipartBody.Part.createFormData(fieldName, file.name, requestFile)
        } else {
            null
        }
        return body
    }
}
