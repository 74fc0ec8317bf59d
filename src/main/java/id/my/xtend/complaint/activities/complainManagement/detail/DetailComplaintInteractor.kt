/*
 * Loads one complaint's detail, photos, status logs and replies, either from the local Realm store
 * or from the remote complaint service, and reports each result to the output listener. Every
 * remote method builds a new RequestClient service, subscribes on a background scheduler and
 * observes on the Android main thread, where Realm writes and output callbacks run. Remote results
 * are written to Realm with insertOrUpdate before the listener hears of them. Errors are mapped by
 * Support.handleErrors into a title and message for failed. After unregister, callbacks still
 * arriving are dropped through the safe calls on output.
 */
package id.my.xtend.complaint.activities.complainManagement.detail

import id.my.xtend.complaint.entities.Complain
import id.my.xtend.complaint.entities.ComplainPhotoEntity
import id.my.xtend.complaint.entities.ComplainReply
import id.my.xtend.complaint.entities.ComplainStatusLog
import id.my.xtend.complaint.libraries.Support
import id.my.xtend.complaint.requests.RequestClient

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.realm.Realm

import java.io.File

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * The output is nullable so that unregister can detach the listener while requests are still in
 * flight.
 */
class DetailComplaintInteractor(var output: DetailComplaintContracts.InteractorOutput?) : DetailComplaintContracts.Interactor {
    override fun unregister() {
        output = null
    }

    /**
     * Reads synchronously on the calling thread. The online flag and uuid are not used in the
     * query and are handed back unchanged, so the listener can decide what to do next.
     */
    override fun fetchOffline(online: Boolean, uuid: String?) {
        val realm = Realm.getDefaultInstance()
        val complain = realm.where(Complain::class.java).equalTo("uuid", uuid).findFirst()
        // copyFromRealm detaches the objects, so they stay readable after the Realm is closed
        // below.
        val data = if (complain != null) realm.copyFromRealm(complain) else null
        val compPhotos = realm.where(ComplainPhotoEntity::class.java).equalTo("complain", uuid).findAll()
        val photos = if (compPhotos != null) realm.copyFromRealm(compPhotos) else null
        val compLogs = realm.where(ComplainStatusLog::class.java).equalTo("complain", uuid).findAll()
        val logs = if (compLogs != null) realm.copyFromRealm(compLogs) else null
        // Closing must come after every copy, because managed results become unusable once their
        // Realm is closed.
        realm.close()
        output?.onLocalData(data, photos, logs, online, uuid)
    }

    override fun fetchOnline(uuid: String) {
        val complainService = RequestClient().complainService
        // This holds the item from onNext until onComplete. If the stream completes without
        // emitting, success receives null. After an error, success is never called.
        var result : Complain? = null
        complainService.getComplainByUuid(uuid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.single())
                .subscribe({
                    result = it
                    val realm = Realm.getDefaultInstance()
                    realm.executeTransaction { realm -> realm.insertOrUpdate(it) }
                    realm.close()
                }, {
                    it.printStackTrace()
                    val requestError = Support.handleErrors(it)
                    output?.failed(requestError.title, requestError.message!!)
                }, {
                    output?.success(result)
                })
    }

    /**
     * Saves the complaint, then chains a request for page 1 of its replies. Replies are passed to
     * replies for each emitted page, and successRefresh follows at completion with the complaint.
     */
    override fun refreshOnline(uuid: String) {
        val complainService = RequestClient().complainService
        var result : Complain? = null
        complainService.getComplainByUuid(uuid)
                .flatMap {
                    result = it
                    val realm = Realm.getDefaultInstance()
                    realm.executeTransaction { realm -> realm.insertOrUpdate(it) }
                    realm.close()
                    RequestClient().complainService
                            .getComplainReplies(1, uuid)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.single())
                .subscribe({
                    val realm = Realm.getDefaultInstance()
                    // When the embedded responses are null, nothing is written, but replies is
                    // still called with null.
                    realm.executeTransaction { realm -> it.embedded?.responses?.let { responses -> realm.insertOrUpdate(responses) } }
                    realm.close()
                    output?.replies(it.embedded?.responses)
                }, {
                    it.printStackTrace()
                    val requestError = Support.handleErrors(it)
                    output?.failed(requestError.title, requestError.message!!)
                }, {
                    output?.successRefresh(result)
                })
    }

    /**
     * This chain has no completion handler. If embedded or complainLog is null, the listener
     * receives nothing at all.
     */
    override fun fetchLogs(uuid: String?) {
        val clientService = RequestClient().complainService
        clientService.getComplainStatusLog(uuid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.single())
                .subscribe({
                    val result = it.embedded?.complainLog
                    if (result != null) {
                        val realm = Realm.getDefaultInstance()
                        realm.executeTransaction { realm -> realm.insertOrUpdate(result) }
                        realm.close()
                        output?.statusFetched(result)
                    }
                }, {
                    it.printStackTrace()
                    val requestError = Support.handleErrors(it)
                    output?.failed(requestError.title, requestError.message!!)
                })
    }

    override fun fetchReportPhotos(uuid: String?) {
        val localPhotos = ArrayList<ComplainPhotoEntity>()
        // A null uuid skips the request entirely, and no callback is made.
        if (uuid != null) {
            val clientService = RequestClient().complainService
            clientService.getComplainReportPhotos(uuid)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.single())
                    .subscribe({
                        val result = it.embedded?.complainPhotos

                        if (result != null) {
                            val realm = Realm.getDefaultInstance()
                            realm.executeTransaction { realm -> realm.insertOrUpdate(result) }
                            realm.close()
                            output?.reportPhotoFetched(result)
                        }
                    }, {
                        it.printStackTrace()
                        val requestError = Support.handleErrors(it)
                        output?.failed(requestError.title, requestError.message!!)
                    })
        }
    }

    /**
     * Chooses the endpoint from which parts are present. For example, text "hi" with image "" uses
     * the text-only call, and both present uses the combined call.
     */
    override fun submitChat(uuid: String, textContent: String?, imageContent: String?) {
        var textBody: RequestBody? = null
        var imageBody: MultipartBody.Part? = null
        val uuidBody = RequestBody.create(MultipartBody.FORM, uuid)
        var response: ComplainReply? = null

        var reply: Observable<ComplainReply>? = null

        // Null and empty text are treated the same: no text part is built.
        if (textContent != null) {
            if (textContent.isNotEmpty()) {
                textBody = RequestBody.create(MultipartBody.FORM, textContent)
            }
        }

        if (imageContent != null) {
            if (imageContent.isNotEmpty()) {
                // This yields null when the file does not exist. An unreadable path therefore
                // falls back to text-only, or to no request at all.
                imageBody = requestPartImage("photo", imageContent)
            }
        }

        if (textBody != null && imageBody != null) {
            reply = RequestClient().complainService
                    .postComplainResponse(textBody, imageBody, uuidBody)
        } else if (textBody != null && imageBody == null) {
            reply = RequestClient().complainService
                    .postComplainResponseTextOnly(textBody, uuidBody)

        } else if (textBody == null && imageBody != null) {
            reply = RequestClient().complainService
                    .postComplainResponseImageOnly(imageBody, uuidBody)

        }

        // The reply stays null when neither part was built, so no request is sent and no callback
        // fires.
        reply?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribeOn(Schedulers.single())
                ?.subscribe({
                    response = it
                    val realm = Realm.getDefaultInstance()
                    realm.executeTransaction { realm -> realm.insertOrUpdate(it) }
                    realm.close()
                }, {
                    it.printStackTrace()
                    val requestError = Support.handleErrors(it)
                    output?.failed(requestError.title, requestError.message!!)
                }, {
                    // onSuccess receives the last reply stored in onNext, or null if none was
                    // emitted.
                    output?.onSuccess(response)
                })
    }

    /**
     * Only the first attachment's path is used. The decision to redirect or fail is deferred to
     * completion, after all emissions have been seen.
     */
    override fun downloadAttachment(uuid: String) {
        val complainService = RequestClient().complainService
        var filePath: String? = null
        complainService.getComplainAttachment(uuid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({
                    val result = it.embedded?.complainAttachments
                    if (result != null && result.isNotEmpty()) {
                        filePath = result.first().path
                    }
                }, {
                    it.printStackTrace()
                    val requestError = Support.handleErrors(it)
                    output?.failed(requestError.title, requestError.message!!)
                }, {
                    // A null path and an empty path both lead to the "Attachment not found."
                    // failure.
                    if (filePath != null && filePath?.isNotEmpty()!!) {
                        output?.redirectFileUrl(filePath!!)
                    } else {
                        output?.failed("File Error", "Attachment not found.")
                    }
                })
    }

    /**
     * The type value is not interpreted here. It is passed through to both callbacks so the
     * listener can tell concurrent downloads apart.
     */
    override fun download(url: String, type: Int) {
        val clientService = RequestClient().complainService
        clientService.downloadImage(url)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({
                    // bytes() runs inside the main-thread subscriber, so the body is read there.
                    // The url is echoed back along with the result.
                    output?.downloadedImage(url, it.bytes(), type)
                }, {
                    it.printStackTrace()
                    val requestError = Support.handleErrors(it)
                    output?.failed(requestError.title, requestError.message!!)
                }, {
                    output?.downloadCompleted(type)
                })
    }

    /**
     * Builds a multipart form part with an image/jpeg media type and the file's own name. For
     * example, "/data/x/pic.jpg" with field "photo" becomes part "photo" with filename "pic.jpg".
     * The method returns null when the file is missing.
     */
    private fun requestPartImage(fieldName: String, absolutePath: String): MultipartBody.Part? {
        var body: MultipartBody.Part? = null
        val file = File(absolutePath)
        if (file.exists()) {
            val reqFile = RequestBody.create(MediaType.parse("image/jpeg"), file)
            body = MultipartBody.Part.createFormData(fieldName, file.name, reqFile)
        }
        return body
    }
}
