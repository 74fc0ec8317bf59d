/*
 * Drives a complaint chat screen: user actions go to the interactor (submit, fetch, refresh,
 * download) or to the router (camera, photo preview, detail screen), and interactor callbacks are
 * passed on to the view. Loading starts with prepareFetch or onLocalData, which show cached
 * detail, replies, logs and already cached photos, then fetch online only when a network
 * connection is found. Photos carry an integer type: downloadedImage writes the bytes to the cache
 * directory and appends the path to listPath for 1 or reportListPath for 2, and downloadCompleted
 * hands the matching list to the view. The router exists only after onCreate, and onDestroy
 * unregisters and drops the view, interactor and router.
 */
package id.my.xtend.complaint.activities.complainManagement.detailChat

import android.app.Activity
import android.os.Bundle

import id.my.xtend.complaint.R
import id.my.xtend.complaint.entities.Complain
import id.my.xtend.complaint.entities.ComplainReply
import id.my.xtend.complaint.entities.ComplainStatusLog
import id.my.xtend.complaint.entities.DialogContent
import id.my.xtend.complaint.libraries.Support

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream

class DetailComplaintChatPresenter(view: DetailComplaintChatContracts.View?) : DetailComplaintChatContracts.Presenter, DetailComplaintChatContracts.InteractorOutput {
    var view: DetailComplaintChatContracts.View? = null
    var interactor: DetailComplaintChatContracts.Interactor? = null
    var router: DetailComplaintChatContracts.Router? = null

    /**
     * Cache paths of type-1 photos, filled by downloadedImage and SuccessPhotoSubscriber; this
     * class never clears it, so paths accumulate across loads.
     */
    var listPath: MutableList<String> = ArrayList()
    /**
     * Cache paths of type-2 photos, filled by downloadedImage and by the completion handler in
     * reportPhotoFetched.
     */
    var reportListPath: MutableList<String> = ArrayList()

    init {
        this.view        = view
        // The interactor gets this presenter as its output, so its results come back through the
        // InteractorOutput callbacks below.
        this.interactor  = DetailComplaintChatInteractor(this)
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // The router needs an Activity; if the view's context is not one, router stays null and
        // every router?. call here does nothing.
        val activity = view?.getActivityContext() as? Activity
        if (activity != null) {
            router = DetailComplaintChatRouter(activity)
        }
    }

    override fun onDestroy() {
        // Each collaborator is unregistered before its reference is dropped; the router's
        // unregister clears its held activity.
        view        = null
        interactor?.unregister()
        interactor  = null
        router?.unregister()
        router      = null
    }

    override fun takePhoto(path: String, reqCode: Int) {
        router?.goToCamera(path, reqCode)
    }

    override fun onClickSubmitChat(uuid: String, textContent: String?, imageContent: String?) {
        // Nothing is sent only when both are null or empty; an image with no text, or text with no
        // image, is still submitted.
        if (textContent.isNullOrEmpty() && imageContent.isNullOrEmpty()) {
            return
        }

        interactor?.submitChat(uuid, textContent, imageContent)
    }

    override fun prepareFetch(uuid: String?) {
        // Progress is shown before the network check, so it appears even when fetchData ends in
        // the no-connection dialog.
        view?.showProgress("Fetching data...", false)

        fetchData(uuid)
    }

    override fun onLocalData(complain: Complain?, list: List<ComplainReply>?, logs: List<ComplainStatusLog>?, online: Boolean, uuid: String?) {
        view?.assignDetail(complain)

        // Only photos already in the cache directory are shown; missing ones are not downloaded
        // here, so a complaint with three photos and one cached passes one path.
        val localPaths: MutableList<String> = ArrayList()
        val photos = complain?.photoUrl
        var dir: String = Support.getCacheDir(view?.getActivityContext()!!)
        if (photos != null) {
            if (photos.isNotEmpty()) {
                for (photo in photos) {
                    var filename = Support.getFilenameFromStringUrl(photo?.photo!!)
                    var localFile: File = File(dir, filename)
                    if (localFile.exists()) {
                        localPaths.add(localFile.absolutePath)
                    }
                }
            }
        }

        // Called with type 1 even when no photo is cached, giving the view an empty list.
        view?.assignImage(localPaths, 1)

        if (list != null) {
            view?.assignReplies(list)
        }

        if (logs != null) {
            view?.appendLog(logs)
        }

        // The online fetch follows the local display only when online is true; fetchData still
        // checks the network itself.
        if (online) {
            fetchData(uuid)
        }
    }

    private fun fetchData(uuid: String?) {
        // Without a connection the interactor is not called and an alert with the no-internet
        // message is shown instead.
        if (Support.isNetworkConnected(view?.getActivityContext()!!)) {
            interactor?.fetchOnline(uuid)
        }
        else {
            view?.dialog(view?.getActivityContext()!!.getString(R.string.alert), view?.getActivityContext()!!.getString(R.string.no_internet_connection))
        }
    }

    override fun previewPhotos(photoUrlList: List<String>, index: Int) {
        router?.goToPreview(photoUrlList, index)
    }

    override fun refreshDetails(uuid: String) {
        interactor?.refreshOnline(uuid)
    }

    override fun onClickDetail(uuid: String) {
        router?.goToDetail(uuid)
    }

    override fun reportPhotoFetched(pathLink: List<String>) {
        // Cached photos are collected directly; missing ones are emitted for download
        val cachedPaths: MutableList<String> = ArrayList()
        // The scan runs on an io thread, while each emitted URL and the completion are delivered
        // on the main thread, where downloads are requested.
        Observable.create(object : ObservableOnSubscribe<String> {
            override fun subscribe(emitter: ObservableEmitter<String>) {
                var dir: String = Support.getCacheDir(view?.getActivityContext()!!)
                for (reportUrl in pathLink) {
                    var filename = Support.getFilenameFromStringUrl(reportUrl)
                    var localFile: File = File(dir, filename)
                    if (localFile.exists()) {
                        // Kept in a local list and merged into reportListPath only in the
                        // completion handler on the main thread.
                        cachedPaths.add(localFile.absolutePath)
                    }
                    else {
                        emitter.onNext(reportUrl)
                    }
                }
                emitter.onComplete()
            }
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(object : Consumer<String> {
                    override fun accept(t: String) {
                        // Type 2 makes downloadedImage record the saved file in reportListPath.
                        interactor?.download(t, 2)
                    }
                }, object : Consumer<Throwable> {
                    override fun accept(t: Throwable) {
                        t.printStackTrace()
                        val error: DialogContent = Support.handleErrors(t)
                        view?.dialog(error.title, error.message)
                    }
                }, object : Action {
                    override fun run() {
                        // downloadCompleted(2) then shows reportListPath: the cached paths plus
                        // any downloads already reported through downloadedImage.
                        reportListPath.addAll(cachedPaths)
                        downloadCompleted(2)
                    }

                })
    }

    override fun success(complain: Complain?) {
        view?.assignDetail(complain)
    }

    override fun failed(title: String?, message: String) {
        view?.dialog(title, message)
    }

    override fun replies(list: List<ComplainReply>?) {
        if (list != null) {
            view?.assignReplies(list)
        }
    }

    override fun downloadedImage(url: String, byteArray: ByteArray, type: Int) {
        // Any failure, such as the file write, is only printed, and the path is then added to
        // neither list.
        try {
            var dir: String = Support.getCacheDir(view?.getActivityContext()!!)
            var filename = Support.getFilenameFromStringUrl(url)
            // The name comes from the URL by the same rule used when looking up cached photos, so
            // a later lookup for this URL finds the file.
            var outFile: File = File(dir, filename)
            var out: OutputStream = FileOutputStream(outFile)
            out.use {
                out.write(byteArray)
                out.flush()
            }
            // Types other than 1 and 2 still write the file but record its path nowhere.
            when (type) {
                1 -> {
                    listPath.add(outFile.absolutePath)
                }
                2 -> {
                    reportListPath.add(outFile.absolutePath)
                }
            }
        }
        catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun downloadCompleted(type: Int) {
        when (type) {
            1 -> {
                view?.assignImage(listPath, type)
            }
            2 -> {
                view?.assignImage(reportListPath, type)
            }
        }
    }

    override fun successReplies(list: List<ComplainReply>?) {
        if (list != null) {
            view?.assignReplies(list)
        }
    }

    override fun successRefresh(complain: Complain?) {
        view?.assignDetail(complain)
    }

    override fun statusFetched(logs: List<ComplainStatusLog>) {
        view?.appendLog(logs)
    }

    override fun onSuccess(reply: ComplainReply?) {
        view?.addResponse(reply)
    }

}
