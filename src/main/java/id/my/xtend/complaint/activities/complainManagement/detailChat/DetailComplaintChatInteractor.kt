/*
 * Loads a complaint, its replies, status logs and report photos from the REST service, writes what
 * comes back into Realm, and reports results to a nullable output listener; fetchOffline reads the
 * same entities back from Realm without the network. Each network method subscribes on a
 * background scheduler, delivers callbacks on the Android main thread, and routes any error
 * through Support.handleErrors to output.failed. Every Realm write opens its own default instance
 * and closes it in that same callback. Once unregister clears output, results that arrive later
 * are dropped by the safe calls on output.
 */
package id.my.xtend.complaint.activities.complainManagement.detailChat

import id.my.xtend.complaint.entities.Complain
import id.my.xtend.complaint.entities.ComplainReply
import id.my.xtend.complaint.entities.ComplainStatusLog
import id.my.xtend.complaint.libraries.Support
import id.my.xtend.complaint.requests.RequestClient
import id.my.xtend.complaint.requests.complain.ComplainLogResponse
import id.my.xtend.complaint.requests.complain.ComplainReplyCollection
import id.my.xtend.complaint.requests.complain.ComplainReportPhotoCollection
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import io.realm.Realm
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import java.io.File

/**
 * Holds no state besides the listener, so each call starts a new request with a new RequestClient.
 */
class DetailComplaintChatInteractor(var output: DetailComplaintChatContracts.InteractorOutput?) : DetailComplaintChatContracts.Interactor {

    override fun unregister() {
        // Pending requests keep running; their callbacks find output null and do nothing.
        output = null
    }

    /**
     * Replies, logs and localData are detached copies, and localData is null when no row matches
     * uuid. The online flag and uuid are passed through unchanged to
     * the output.
     */
    override fun fetchOffline(online: Boolean, uuid: String?) {
        // The instance is closed before output is called, which is why the results below are
        // copied out of Realm first.
        val realm = Realm.getDefaultInstance()
        val localData = realm.where(Complain::class.java)
            .equalTo("uuid",uuid).findFirst()?.let { realm.copyFromRealm(it) }

        val localReplies = realm.where(ComplainReply::class.java)
            .equalTo("complain",uuid).sort("createdAt").findAll()
        val replies = if (localReplies != null) realm.copyFromRealm(localReplies) else null

        val complainStatusLog = realm.where(ComplainStatusLog::class.java)
            .equalTo("complain", uuid).findAll()
        val logs = if (complainStatusLog != null) realm.copyFromRealm(complainStatusLog) else null
        // Closing here invalidates the live query results, but the copies made above stay usable.
        realm.close()

        output?.onLocalData(localData, replies, logs, online, uuid)
    }

    override fun fetchOnline(uuid: String?) {
        // Set inside flatMap and read in the completion Action, which runs after the replies have
        // been delivered.
        var complainData: Complain? = null
        RequestClient().complainService.getComplainByUuid(uuid)
            .flatMap { data ->
                complainData = data
                // This runs before observeOn, so it uses a Realm instance of its own rather than
                // one from the main thread.
                val realm = Realm.getDefaultInstance()
                realm.executeTransaction(object : Realm.Transaction{
                    override fun execute(realm: Realm) {
                        realm.insertOrUpdate(data)
                    }
                })
                realm.close()
                // Only page 1 of the replies is requested, so a single replies call is expected
                // per fetch.
                return@flatMap RequestClient().complainService.getComplainReplies(1, uuid)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.single())
            .subscribe(Consumer<ComplainReplyCollection> {
                val realm = Realm.getDefaultInstance()
                try {
                    realm.executeTransaction(object : Realm.Transaction{
                        override fun execute(realm: Realm) {
                            realm.insertOrUpdate(it.embedded!!.responses)
                        }
                    })
                } finally {
                    realm.close()
                }
                output?.replies(it.embedded?.responses)
            }, Consumer<Throwable> {
                it.printStackTrace()
                val content = Support.handleErrors(it)
                val title = content.title
                val message = content.message
                output?.failed(title, message!!)
            }, Action{
                output?.success(complainData)
            })
    }

    override fun refreshOnline(uuid: String) {
        // Same two-step chain as fetchOnline, but results go to successReplies and successRefresh,
        // so the listener can tell a refresh apart from a first load.
        var complainData: Complain? = null
        RequestClient().complainService.getComplainByUuid(uuid)
            .flatMap { data ->
                complainData = data
                val realm = Realm.getDefaultInstance()
                realm.executeTransaction(object : Realm.Transaction{
                    override fun execute(realm: Realm) {
                        realm.insertOrUpdate(data)
                    }
                })
                realm.close()
                return@flatMap RequestClient().complainService.getComplainReplies(1, uuid)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.single())
            .subscribe(Consumer<ComplainReplyCollection> {
                val realm = Realm.getDefaultInstance()
                try {
                    realm.executeTransaction(object : Realm.Transaction{
                        override fun execute(realm: Realm) {
                            realm.insertOrUpdate(it.embedded!!.responses)
                        }
                    })
                } finally {
                    realm.close()
                }
                output?.successReplies(it.embedded?.responses)
            }, Consumer<Throwable> {
                it.printStackTrace()
                val content = Support.handleErrors(it)
                output?.failed(content.title, content.message!!)
            }, Action{
                output?.successRefresh(complainData)
            })
    }

    override fun fetchLogs(uuid: String?) {
        RequestClient().complainService.getComplainStatusLog(uuid)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.single())
            .subscribe(Consumer<ComplainLogResponse> {
                // A response with no embedded log list ends here without any callback, neither
                // statusFetched nor failed.
                val complainLog = it.embedded?.complainLog ?: return@Consumer
                val realm = Realm.getDefaultInstance()
                realm.executeTransaction(object : Realm.Transaction{
                    override fun execute(realm: Realm) {
                        realm.insertOrUpdate(complainLog)
                    }
                })
                realm.close()
                output?.statusFetched(complainLog)
            }, Consumer<Throwable> {
                it.printStackTrace()
                val content = Support.handleErrors(it)
                val title = content.title
                val message = content.message
                output?.failed(title, message!!)
            })
    }

    override fun fetchReportPhotos(uuid: String?) {
        // Filled across all emissions and only handed to output when the stream completes.
        val pathLink: ArrayList<String> = arrayListOf()
        // A null uuid starts no request and sends no callback.
        if(uuid != null){
            RequestClient().complainService.getComplainReportPhotos(uuid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.single())
                .subscribe(Consumer<ComplainReportPhotoCollection> {
                    // Photos with a null path are skipped, so the list can be shorter than the
                    // photos returned.
                    it.embedded?.complainPhotos?.forEach {
                        if(it.path != null){
                            pathLink.add(it.path!!)
                        }
                    }
                }, Consumer<Throwable> {
                    it.printStackTrace()
                    val content = Support.handleErrors(it)
                    output?.failed(content.title, content.message!!)
                }, Action {
                    output?.reportPhotoFetched(pathLink)
                })
        }
    }

    override fun submitChat(uuid: String, textContent: String?, imageContent: String?) {
        // The complaint uuid goes as a plain form part with every kind of reply.
        val complainCode = RequestBody.create(MultipartBody.FORM, uuid)
        var fileImageContent: MultipartBody.Part? = null
        var responseObservable: Observable<ComplainReply>? = null
        var complainResponse: ComplainReply? = null
        var requestTextBody: RequestBody? = null

        // Empty text counts as no text, so "" and null both leave requestTextBody null.
        if (textContent != null && textContent.isNotEmpty()){
            requestTextBody = RequestBody.create(MultipartBody.FORM, textContent)
        }

        if(imageContent != null && imageContent.isNotEmpty()){
            // Yields null when the file is not on disk, which then counts the same as no image.
            fileImageContent = requestPartImage("photo", imageContent)
        }

        // Picks the endpoint from what is present: text "hi" with a valid photo path uses
        // postComplainResponse; "hi" with a missing file falls to text-only; no text and a valid
        // photo uses image-only.
        if(requestTextBody != null && fileImageContent != null){
            responseObservable = RequestClient().complainService.postComplainResponse(requestTextBody, fileImageContent, complainCode)
        } else if(requestTextBody != null && fileImageContent == null){
            responseObservable = RequestClient().complainService.postComplainResponseTextOnly(requestTextBody, complainCode)
        } else if(requestTextBody == null && fileImageContent != null){
            responseObservable = RequestClient().complainService.postComplainResponseImageOnly(fileImageContent, complainCode)
        }

        // When neither text nor a readable image is given, responseObservable stays null and
        // nothing is sent or reported.
        responseObservable
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribeOn(Schedulers.single())
            ?.subscribe(Consumer<ComplainReply> {
                // Kept for the completion Action, which passes the last reply to onSuccess after
                // it has been stored.
                complainResponse = it
                val realm = Realm.getDefaultInstance()
                realm.executeTransaction(object : Realm.Transaction{
                    override fun execute(realm: Realm) {
                        realm.insertOrUpdate(it)
                    }
                })
                realm.close()
            }, Consumer<Throwable> {
                it.printStackTrace()
                val content = Support.handleErrors(it)
                val title = content.title
                val message = content.message
                output?.failed(title, message!!)
            }, Action {
                output?.onSuccess(complainResponse)
            })
    }

    /**
     * Returns a multipart part carrying the file under its own name, or null when no file exists
     * at the path.
     */
    private fun requestPartImage(fieldName: String, absolutePath : String) : MultipartBody.Part? {

        var file = File(absolutePath)
        if(file.exists()){
            var requestFileBody : RequestBody?

            requestFileBody = RequestBody.create(MediaType.parse("image/jpeg"), file)
            return MultipartBody.Part.createFormData(fieldName, file.name, requestFileBody)
        }

        return null
    }

    override fun download(url: String, type: Int) {
        // Runs on the io scheduler, unlike the other requests, which use Schedulers.single.
        RequestClient().complainService.downloadImage(url)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(Consumer<ResponseBody> {
                // The whole body is read into memory and passed with the same url and type, so the
                // listener can match the bytes to its request.
                output?.downloadedImage(url, it.bytes(), type)
            }, Consumer<Throwable> {
                it.printStackTrace()
                val content = Support.handleErrors(it)
                output?.failed(content.title, content.message!!)
            }, Action{
                // Completion reports only the type, after downloadedImage has been called.
                output?.downloadCompleted(type)
            })
    }

}
