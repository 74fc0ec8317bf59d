/*
 * Drives the complaint-handling detail screen by passing view actions to the interactor and
 * turning interactor results into view updates and navigation. A load starts with prepareFetch,
 * which asks for local data. onLocalData then shows the stored complaint, its cached photos and
 * its logs. If the network is up, success downloads the missing photos while logs and report
 * photos are requested. Each downloaded image is written to the cache directory under a name taken
 * from its URL, so later loads find it there as a file.
 */
package id.my.xtend.complaint.activities.complainHandle.detail

import android.app.Activity
import android.os.Bundle
import id.my.xtend.complaint.R
import id.my.xtend.complaint.entities.Complain
import id.my.xtend.complaint.entities.ComplainPhotoEntity
import id.my.xtend.complaint.entities.ComplainReply
import id.my.xtend.complaint.entities.ComplainStatusLog
import id.my.xtend.complaint.libraries.Support
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileOutputStream

class HandleDetailComplaintPresenter(var view: HandleDetailComplaintContracts.View?) : HandleDetailComplaintContracts.Presenter, HandleDetailComplaintContracts.InteractorOutput {

    /**
     * Created together with the presenter and given this presenter as its output, so interactor
     * callbacks arrive in the InteractorOutput methods below.
     */
    var interactor: HandleDetailComplaintContracts.Interactor? = HandleDetailComplaintInteractor(this)
    var router: HandleDetailComplaintContracts.Router? = null
    /**
     * Absolute paths of complaint photos, filled by type 1 downloads and by the cached paths added
     * when success completes; downloadCompleted(1) sends it to the view.
     */
    var listPath: MutableList<String> = ArrayList()
    var reportListPath: MutableList<String> = ArrayList()

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        (view?.getActivityContext() as? Activity)?.let { router = HandleDetailComplaintRouter(it) }
    }

    override fun onDestroy() {
        // After this, view?, interactor? and router? calls do nothing; each collaborator is
        // unregistered before its reference is dropped.
        view = null
        interactor?.unregister()
        interactor = null
        router?.unregister()
        router = null
    }

    override fun takePhoto(path: String, reqCode: Int) {
        router?.goToCamera(path, reqCode)
    }

    override fun onClickSubmitChat(uuid: String, textContent: String?, imageContent: String?) {
        // Nothing is sent when both parts are null or empty, e.g. text "" with image null; text
        // alone or image alone is enough.
        if (textContent.isNullOrEmpty() && imageContent.isNullOrEmpty()) return
        interactor?.submitChat(uuid, textContent, imageContent)
    }

    override fun onClickAttachment(uuid: String) {
        view?.showProgress(
            view?.getActivityContext()?.getString(R.string.loading),
            false
        )
        interactor?.downloadAttachment(uuid)
    }

    override fun onClickAccept(complainUuid: String, requestCode: Int) {
        router?.goToFilePicker(complainUuid, requestCode)
    }

    override fun prepareFetch(uuid: String?) {
        // Always asks for the follow-up network load, because onLocalData only calls fetchData
        // when online is true.
        interactor?.fetchOffline(true, uuid)
    }

    override fun onLocalData(
        complain: Complain?,
        reportPhotos: List<ComplainPhotoEntity>?,
        logs: List<ComplainStatusLog>?,
        online: Boolean,
        uuid: String?
    ) {
        view?.assignDetail(complain)
        val photoPath = ArrayList<String>()
        val photoUrl = complain?.photoUrl
        // Only files already in the cache are listed here and no download starts, so an uncached
        // photo is left out of this first assignImage call.
        val cacheDir = Support.getCacheDir(view?.getActivityContext()!!)
        photoUrl?.map {
            val name = Support.getFilenameFromStringUrl(it.photo!!)
            val downloadFile = File(cacheDir, name)
            if (downloadFile.exists()) {
                photoPath.add(downloadFile.absolutePath)
            }
        }
        view?.assignImage(photoPath, 1)
        logs?.let { view?.appendLog(it) }
        if (online) {
            fetchData(complain, uuid)
        }
    }

    private fun fetchData(complain: Complain?, uuid: String?) {
        with(view?.getActivityContext()!!) {
            // Without a connection nothing is downloaded or fetched, and only an alert dialog is
            // shown.
            if (Support.isNetworkConnected(this)) {
                success(complain)
                interactor?.fetchLogs(uuid)
                interactor?.fetchReportPhotos(uuid)
            } else view?.dialog(
                this.getString(R.string.alert),
                this.getString(R.string.no_internet_connection)
            )
        }
    }

    override fun refreshDetails(uuid: String) {
        interactor?.refreshOnline(uuid)
    }

    override fun success(complain: Complain?) {
        // Cached files go into listPath on completion; only URLs without a cached file are emitted for
        // download. subscribeOn(io) keeps these file checks off the main thread, while each URL
        // reaches the interactor on the main thread.
        val cachedPaths = ArrayList<String>()
        val photos = Observable.create<String> { emitter ->
            val photoUrl = complain?.photoUrl
            val cacheDir = Support.getCacheDir(view?.getActivityContext()!!)
            photoUrl?.forEach { photo ->
                val name = Support.getFilenameFromStringUrl(photo.photo!!)
                val downloadFile = File(cacheDir, name)
                if (downloadFile.exists()) {
                    cachedPaths.add(downloadFile.absolutePath)
                } else {
                    emitter.onNext(photo.photo!!)
                }
            }
            emitter.onComplete()
        }

        photos.observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ url ->
                interactor?.download(url, 1)
            }, { e ->
                e.printStackTrace()
                val messages = Support.handleErrors(e)
                view?.dialog(messages.title, messages.message)
            }, {
                // onComplete runs only after every missing URL has been passed to download, so the
                // view gets the cached paths plus any download paths already appended.
                listPath.addAll(cachedPaths)
                downloadCompleted(1)
            })
    }

    override fun reportPhotoFetched(reportPhotos: List<ComplainPhotoEntity>) {
        view?.appendReports(reportPhotos)
    }

    override fun failed(title: String?, message: String) {
        view?.dialog(title, message)
    }

    override fun redirectFileUrl(url: String) {
        view?.dismissProgress()
        router?.redirectToBrowser(url)
    }

    override fun downloadedImage(url: String, byteArray: ByteArray, type: Int) {
        try {
            // The file name is derived from the URL the same way as in onLocalData and success, so
            // this saved file is what those methods later find in the cache.
            val cacheDir = Support.getCacheDir(view?.getActivityContext()!!)
            val name = Support.getFilenameFromStringUrl(url)
            val downloadFile = File(cacheDir, name)
            val fos = FileOutputStream(downloadFile)
            fos.use {
                it.write(byteArray)
                it.flush()
            }
            // A type other than 1 or 2 still writes the file but records no path; an exception is
            // only printed and leaves both lists unchanged.
            when (type) {
                1 -> listPath.add(downloadFile.absolutePath)
                2 -> reportListPath.add(downloadFile.absolutePath)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun downloadCompleted(type: Int) {
        // Only type 1 updates the view; other types are ignored here.
        if (type == 1)
            view?.assignImage(listPath, type)
    }

    override fun replies(list: List<ComplainReply>?) {
        list?.let { view?.assignReplies(it) }
    }

    override fun statusFetched(logs: List<ComplainStatusLog>) {
        view?.appendLog(logs)
    }

    override fun onSuccess(reply: ComplainReply?) {
        view?.addResponse(reply)
    }

    override fun successRefresh(complain: Complain?) {
        // Only the complaint detail is refreshed; photos, logs and replies are not reloaded.
        view?.assignDetail(complain)
    }
}
