/*
 * Backs a complaint detail screen by reading a complaint, its photos and its status logs from the
 * default Realm, and by calling the remote complaint service to fetch, refresh, post replies and
 * download attachments. Remote calls use RxJava and are observed on the Android main thread. Most
 * success paths save the returned entities into Realm in a short transaction before notifying
 * `output`. Every failure goes through `Support.handleErrors` and then `output.failed`. After
 * `unregister` clears `output`, callbacks that are still running keep their Realm writes but
 * notify nobody.
 */
package id.my.xtend.complaint.activities.complainHandle.detail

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
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.File

/**
 * Holds the presenter-side `output` as nullable, and every callback reaches it through a safe
 * call, so a cleared reference silently drops results.
 */
class HandleDetailComplaintInteractor(
    var output: HandleDetailComplaintContracts.InteractorOutput?
) : HandleDetailComplaintContracts.Interactor {

    /**
     * Subscriptions are not disposed here, so requests already in flight still finish and still
     * write to Realm.
     */
    override fun unregister() {
        output = null
    }

    /**
     * Runs synchronously on the calling thread and returns its results through `onLocalData`,
     * passing `online` and `uuid` through unchanged.
     */
    override fun fetchOffline(online: Boolean, uuid: String?) {
        val local = Realm.getDefaultInstance()
        val complain = local.where(Complain::class.java).equalTo("uuid", uuid).findFirst()
        // The `copyFromRealm` copies detach the results from this instance so they stay readable
        // after `close` below; managed objects would be invalid by then.
        val complainResult = complain?.let { local.copyFromRealm(complain) }
        // Photos and status logs are linked to the complaint by their `complain` field, which
        // holds the complaint's uuid.
        val photos = local.where(ComplainPhotoEntity::class.java).equalTo("complain", uuid).findAll()
        val photosResult = photos?.let { local.copyFromRealm(photos) }
        val statuses = local.where(ComplainStatusLog::class.java).equalTo("complain",uuid).findAll()
        val statusesResult = statuses?.let { local.copyFromRealm(it) }
        local.close()
        output?.onLocalData(complainResult, photosResult, statusesResult, online, uuid)
    }

    /**
     * The complaint from `onNext` is held in `complainTemp` and reported only in `onComplete`, so
     * a stream that completes without emitting calls `success(null)`.
     */
    override fun fetchOnline(uuid: String) {
        var complainTemp: Complain? = null
        RequestClient().complainService
            .getComplainByUuid(uuid)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.single())
            .subscribe({ results ->
                complainTemp = results
                val realm = Realm.getDefaultInstance()
                realm.executeTransaction{
                    it.insertOrUpdate(results)
                }
                realm.close()
            }, { error ->
                error.printStackTrace()
                val messages = Support.handleErrors(error)
                // The `!!` requires `handleErrors` to supply a non-null message, otherwise this
                // error handler itself throws.
                output?.failed(messages.title, messages.message!!)
            }, {
                output?.success(complainTemp)
            })
    }

    /**
     * Chains two requests: the complaint is fetched and saved, then replies are requested for the
     * same uuid with the literal 1. Replies reach `replies`, and completion reports the saved
     * complaint through `successRefresh`.
     */
    override fun refreshOnline(uuid: String) {
        var temp: Complain? = null
        RequestClient().complainService
            .getComplainByUuid(uuid)
            .flatMap {
                // Kept so the completion callback can report the complaint even though the
                // downstream item is the replies result.
                temp = it
                val realm = Realm.getDefaultInstance()
                realm.executeTransaction { realm_ ->
                    realm_.insertOrUpdate(it)
                }
                realm.close()
                return@flatMap RequestClient().complainService.getComplainReplies(1 ,uuid)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.single())
            .subscribe({result ->
                val realm = Realm.getDefaultInstance()
                realm.executeTransaction {
                    // When `embedded` or `responses` is null nothing is written, yet `replies` is
                    // still called with null.
                    result.embedded?.responses?.let { responses -> it.insertOrUpdate(responses) }
                }
                realm.close()
                output?.replies(result.embedded?.responses)
            }, {error ->
                error.printStackTrace()
                val messages = Support.handleErrors(error)
                output?.failed(messages.title, messages.message!!)
            }, {
                output?.successRefresh(temp)
            })
    }

    /**
     * Logs are saved and delivered only when both `embedded` and `complainLog` are present.
     * Otherwise the call ends with no callback at all, neither a success nor a failure.
     */
    override fun fetchLogs(uuid: String?) {
        RequestClient().complainService
            .getComplainStatusLog(uuid)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.single())
            .subscribe({ result ->
                val embedded = result.embedded
                if (null != embedded) {
                    val results = embedded.complainLog
                    if (null != results) {
                        val realm = Realm.getDefaultInstance()
                        realm.executeTransaction { realmTemp ->
                            realmTemp.insertOrUpdate(results)
                        }
                        realm.close()
                        output?.statusFetched(results)
                    }
                }
            }, { error ->
                error.printStackTrace()
                val messages = Support.handleErrors(error)
                output?.failed(messages.title, messages.message!!)
            })
    }

    override fun fetchReportPhotos(uuid: String?) {
        val complainPhotos = arrayListOf<ComplainPhotoEntity>()
        // A null uuid sends no request and produces no callback.
        uuid?.let { complainUuid ->
            RequestClient().complainService
                .getComplainReportPhotos(complainUuid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.single())
                .subscribe({ result ->
                    val photos = result.embedded?.complainPhotos
                    val realm = Realm.getDefaultInstance()
                    realm.executeTransaction {
                        // A null photo list still opens an empty transaction but skips
                        // `reportPhotoFetched`.
                        if (null != photos) it.insertOrUpdate(photos)
                    }
                    realm.close()

                    photos?.let {
                        output?.reportPhotoFetched(photos)
                    }
                }, { error ->
                    error.printStackTrace()
                    val messages = Support.handleErrors(error)
                    output?.failed(messages.title, messages.message!!)
                })
        }
    }

    /**
     * Picks one of three endpoints from the parts that exist. For example, text "hi" with an image
     * path whose file is missing yields a null image part, so the text-only endpoint is used. If
     * neither text nor image is present, `requestAction` stays null, nothing is sent and no
     * callback fires.
     */
    override fun submitChat(uuid: String, textContent: String?, imageContent: String?) {
        var temp: ComplainReply? = null
        var textPart: RequestBody? = null
        var imagePart: MultipartBody.Part? = null
        // The complaint uuid is sent as a form part with every variant.
        val complainPart = RequestBody.create(MultipartBody.FORM, uuid)

        var requestAction: Observable<ComplainReply>? = null

        if (!textContent.isNullOrEmpty()) {
            textPart = RequestBody.create(MultipartBody.FORM, textContent!!)
        }

        if (!imageContent.isNullOrEmpty()) {
            imagePart = requestPartImage("photo", imageContent!!)
        }

        if (null != textPart && null != imagePart) {
            requestAction =
                RequestClient().complainService.postComplainResponse(textPart, imagePart, complainPart)
        } else if (null != textPart && null == imagePart) {
            requestAction =
                RequestClient().complainService.postComplainResponseTextOnly(textPart, complainPart)
        } else if (null == textPart && null != imagePart) {
            requestAction =
                RequestClient().complainService.postComplainResponseImageOnly(imagePart, complainPart)
        }

        // The safe calls turn the whole chain into a no-op when no endpoint was chosen.
        requestAction
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribeOn(Schedulers.single())
            ?.subscribe({ item ->
                temp = item
                val realm = Realm.getDefaultInstance()
                realm.executeTransaction { tempRealm ->
                    tempRealm.insertOrUpdate(item)
                }
                realm.close()
            }, { error ->
                error.printStackTrace()
                val messages = Support.handleErrors(error)
                output?.failed(messages.title, messages.message!!)
            }, {
                output?.onSuccess(temp)
            })
    }

    /**
     * Uses only the first attachment's path. Completion decides the outcome: a missing or empty
     * path reports a "File Error" failure, otherwise the path is handed to `redirectFileUrl`.
     */
    override fun downloadAttachment(uuid: String) {
        var imageUri: String? = null
        RequestClient().complainService.getComplainAttachment(uuid)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ results ->
                val images = results.embedded?.complainAttachments

                if (null != images && images.isNotEmpty()) {
                    imageUri = images.first().path
                }
            }, { error ->
                error.printStackTrace()
                val messages = Support.handleErrors(error)
                output?.failed(messages.title, messages.message!!)
            }, {
                if(imageUri.isNullOrEmpty()) {
                    output?.failed("File Error", "Attachment not found.")
                } else {
                    output?.redirectFileUrl(imageUri!!)
                }
            })
    }

    /**
     * `bytes()` reads the whole response body in `onNext`, which runs on the main thread because
     * of `observeOn`. `type` is passed through untouched to both `downloadedImage` and
     * `downloadCompleted`.
     */
    override fun download(url: String, type: Int) {
        RequestClient().complainService.downloadImage(url)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({
                output?.downloadedImage(url, it.bytes(), type)
            }, { e ->
                e.printStackTrace()

                val messages = Support.handleErrors(e)
                output?.failed(messages.title, messages.message!!)
            }, {
                output?.downloadCompleted(type)
            })

    }

    /**
     * Returns null when no file exists at the path. Otherwise it builds a form part named by
     * `fieldName` from the file's own name, always labelled `image/jpeg` whatever the file's real
     * format.
     */
    private fun requestPartImage(fieldName: String?, absolutePath: String): MultipartBody.Part? {
        var imagePart: MultipartBody.Part? = null
        val imageFile = File(absolutePath)

        if (imageFile.exists()) {
            val fileBody = RequestBody.create(MediaType.parse("image/jpeg"), imageFile)
            imagePart = MultipartBody.Part.createFormData(fieldName, imageFile.name, fileBody)
        }

        return imagePart
    }

}
