/*
 * Loads one request form for a detail screen, combining a local Realm cache with calls made
 * through RequestClient's requestFormService. fetchOffline reads the cached form and its status
 * logs at once and passes them to the output along with the caller's online flag, so the caller
 * can decide whether to go to the network next. The network methods run on a background scheduler
 * and deliver their callbacks on the Android main thread. Most of them write received data into
 * Realm before notifying the output. Every callback goes through the nullable output, so once
 * unregister clears it, later results are silently dropped.
 */
package id.my.xtend.complaint.activities.requestFormHandle.detail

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

class HandleRequestFormDetailInteractor(var output: HandleRequestFormDetailContracts.InteractorOutput?) :
    HandleRequestFormDetailContracts.Interactor {
    /**
     * Only the callback target is cleared; requests already subscribed keep running and still
     * write their results into Realm.
     */
    override fun unregister() {
        output = null
    }

    override fun fetchOffline(online: Boolean, uuid: String?) {
        var form: Form?
        var logs: List<FormStatusLog>?

        val r = Realm.getDefaultInstance()
        // copyFromRealm detaches the results from the Realm instance, so they stay readable after
        // r.close() below; passing the managed objects on would break once the instance is closed.
        form = r.where(Form::class.java).equalTo("uuid", uuid).findFirst()
        form = if (form != null) r.copyFromRealm(form) else null
        // Logs are matched on their "request" field against the form uuid and ordered newest
        // first.
        val objs =
            r.where(FormStatusLog::class.java).equalTo("request", uuid)
                .sort("createdAt", Sort.DESCENDING).findAll()
        logs = if (objs != null) r.copyFromRealm(objs) else null
        r.close()
        this.output?.onLocalData(form, logs, online, uuid)
    }

    override fun fetchOnline(uuid: String?) {
        val service = RequestClient()
        var form: Form? = null
        // A null uuid returns before any request is made, and the output receives no callback at
        // all.
        service.requestFormService.getFormByUuid(uuid ?: return).observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.single()).subscribe({
                // The item is only captured here; the output hears about it in onComplete, so a
                // stream that completes without emitting reports success(null).
                form = it
                val r = Realm.getDefaultInstance()
                r.executeTransaction { realm ->
                    realm.insertOrUpdate(it)
                }
                r.close()
            }, {
                it.printStackTrace()
                val content = Support.handleErrors(it)
                output?.failed(content.title, content.message)
            }, {
                output?.success(form)
            })

    }

    /**
     * Same flow as fetchOnline, but completion is reported through successRefresh so the screen
     * can tell a refresh apart from the first load.
     */
    override fun refreshOnline(uuid: String) {
        val service = RequestClient()
        var form: Form? = null
        service.requestFormService.getFormByUuid(uuid).observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.single()).subscribe({
                form = it
                val r = Realm.getDefaultInstance()
                r.executeTransaction { realm ->
                    realm.insertOrUpdate(it)
                }
                r.close()
            }, {
                it.printStackTrace()
                val content = Support.handleErrors(it)
                output?.failed(content.title, content.message!!)
            }, {
                output?.successRefresh(form)
            })
    }

    override fun fetchLogs(uuid: String?) {
        val service = RequestClient()
        service.requestFormService.getRequestFormStatusLog(uuid ?: return)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.single())
            .subscribe({
                // When the response carries no embedded log list, nothing is stored and the output
                // gets no callback.
                val logs = it.embedded?.requestFormLogs
                if (logs != null) {
                    val r = Realm.getDefaultInstance()
                    r.executeTransaction { realm ->
                        realm.insertOrUpdate(logs)
                    }
                    r.close()
                    output?.statusFetched(logs)
                }
            }, {
                it.printStackTrace()
                val content = Support.handleErrors(it)
                output?.failed(content.title, content.message)
            })
    }

    /**
     * Builds multipart parts for a reply and picks the endpoint by which parts exist: text plus
     * image, text only, or image only.
     */
    override fun submitChat(uuid: String, textContent: String?, imageContent: String?) {
        val formRequested = RequestBody.create(MultipartBody.FORM, uuid)

        val message = if (textContent != null && textContent.isNotEmpty()) {
            RequestBody.create(MultipartBody.FORM, textContent)
        } else {
            null
        }
        // A path to a file that does not exist yields a null part from requestPartImage, so the
        // reply is then handled as if no image was given.
        val image = if (imageContent != null && imageContent.isNotEmpty()) {
            requestPartImage("photo", imageContent)
        } else {
            null
        }
        // If both parts are null, for example an empty text and no image, no request is made and
        // the output is never notified.
        var observable: Observable<RequestResponse>? = null
        if (message != null && image != null) {
            observable = RequestClient().requestFormService.postRequestReplies(message, image, formRequested)
        } else if (message != null && image == null) {
            observable = RequestClient().requestFormService.postRequestRepliesTextOnly(message, formRequested)
        } else if (message == null && image != null) {
            observable = RequestClient().requestFormService.postRequestRepliesImageOnly(image, formRequested)
        }
        var r: RequestResponse? = null
        observable?.observeOn(AndroidSchedulers.mainThread())?.subscribeOn(Schedulers.single())
            ?.subscribe({ next ->
                r = next
                val realm = Realm.getDefaultInstance()
                realm.executeTransaction { db ->
                    db.insertOrUpdate(next)
                }
                realm.close()
            }, {
                it.printStackTrace()
                val content = Support.handleErrors(it)
                output?.failed(content.title, content.message!!)
            }, {
                // Passes the last emitted response, or null if the stream completed without one.
                output?.onSuccess(r)
            })
    }

    override fun downloadAttachment(uuid: String) {
        val service = RequestClient()
        var url:String? = null
        service.requestFormService.getRequestAttachment(uuid).observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({
                val list = it.embedded?.requestAttachments
                list?.let {l ->
                    if (l.isNotEmpty()) {
                        val first = l.first()
                        // Only the first attachment's path is used; any others in the list are
                        // ignored.
                        url = first.path
                    }
                }
            }, {
                it.printStackTrace()
                val content = Support.handleErrors(it)
                output?.failed(content.title, content.message!!)
            }, {
                // A missing or empty path after completion is reported as a failure rather than a
                // redirect.
                if (url != null && url!!.isNotEmpty()) {
                    output?.redirectFileUrl(url!!)
                } else {
                    output?.failed("File Error", "Attachment not found.")
                }
            })
    }

    /**
     * Returns null when the file is absent. The media type is always image/jpeg, whatever the
     * file's actual format.
     */
    private fun requestPartImage(fieldName: String, absolutePath: String): MultipartBody.Part? {
        var file: File? = File(absolutePath)
        var body: RequestBody?
        var bodyPart: MultipartBody.Part? = null
        file?.let {
            if (it.exists()) {
                body = RequestBody.create(MediaType.parse("image/jpeg"), it)
                bodyPart = MultipartBody.Part.createFormData(fieldName, it.name, body!!)
            }
        }
        return bodyPart
    }
}
