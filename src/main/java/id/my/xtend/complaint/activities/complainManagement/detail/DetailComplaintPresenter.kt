/*
 * Drives the complaint detail screen by first showing locally stored data with any photos already
 * in the cache. When connected, it then downloads missing photos and asks the interactor for
 * status logs and report photos. Interactor results arrive through the InteractorOutput methods
 * and are forwarded to the view. listPath and reportListPath are shared state that collect the
 * absolute paths of cached image files. The router exists only after onCreate, and onDestroy nulls
 * view, interactor and router, so later safe calls on them do nothing.
 */
package id.my.xtend.complaint.activities.complainManagement.detail

import android.app.Activity
import android.os.Bundle
import id.my.xtend.complaint.R
import id.my.xtend.complaint.entities.Complain
import id.my.xtend.complaint.entities.ComplainPhotoEntity
import id.my.xtend.complaint.entities.ComplainReply
import id.my.xtend.complaint.entities.ComplainStatusLog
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

class DetailComplaintPresenter(v: DetailComplaintContracts.View?): DetailComplaintContracts.Presenter, DetailComplaintContracts.InteractorOutput{

    var view: DetailComplaintContracts.View? = v
    var interactor: DetailComplaintContracts.Interactor? = null
    var router: DetailComplaintContracts.Router? = null
    /**
     * Absolute paths of cached complaint photos (type 1), appended by downloadedImage and by the
     * completion action in success.
     */
    var listPath: MutableList<String> = mutableListOf()
    /**
     * Absolute paths of downloaded images of type 2.
     */
    var reportListPath: MutableList<String> = mutableListOf()

    init {
        // The interactor is created eagerly with this presenter as its output, while the router
        // has to wait for an Activity in onCreate.
        interactor = DetailComplaintInteractor(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (view?.getActivityContext() as? Activity)?.let { router = DetailComplaintRouter(it) }
    }

    override fun onDestroy() {
        view = null
        interactor?.unregister()
        interactor = null
        router?.unregister()
        router = null
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun takePhoto(path: String, reqCode: Int) {
        router?.goToCamera(path, reqCode)
    }

    override fun onClickSubmitChat(uuid: String, textContent: String?, imageContent: String?) {
        // The message is dropped only when both parts are null or empty, so text alone or an image
        // alone is still sent.
        if (textContent.isNullOrEmpty() && imageContent.isNullOrEmpty()) return
        interactor?.submitChat(uuid, textContent, imageContent)
    }

    override fun onClickAttachment(uuid: String) {
        // This progress indicator is dismissed in redirectFileUrl once the interactor reports the
        // file URL.
        view?.showProgress(view?.getActivityContext()?.getString(R.string.loading), false)
        interactor?.downloadAttachment(uuid)
    }

    override fun prepareFetch(uuid: String?) {
        // Passing online = true means onLocalData goes on to fetchData after the local data is
        // shown.
        interactor?.fetchOffline(true, uuid)
    }

    override fun onLocalData(complain: Complain?, reportPhotos: List<ComplainPhotoEntity>?, logs: List<ComplainStatusLog>?, online: Boolean, uuid: String?) {
        view?.assignDetail(complain)
        // This local list shadows the field and holds only files already present in the cache.
        val listPath = mutableListOf<String>()
        val cacheDir = Support.getCacheDir(view?.getActivityContext()!!)
        complain?.photoUrl?.let {
            for (photo in it) {
                // Uses the same URL-to-filename mapping that downloadedImage uses when writing, so
                // a photo downloaded earlier is found here.
                val file = File(cacheDir, Support.getFilenameFromStringUrl(photo.photo!!))
                if (file.exists()) listPath.add(file.absolutePath)
            }
        }
        view?.assignImage(listPath, 1)
        logs?.let { view?.appendLog(it) }
        if(online){
            fetchData(complain, uuid)
        }
    }

    private fun fetchData(complain: Complain?, uuid: String?) {
        // The network check gates all remote work; when offline, an alert is shown and the local
        // data stays on screen.
        if(Support.isNetworkConnected(view?.getActivityContext()!!)){
            success(complain)
            interactor?.fetchLogs(uuid)
            interactor?.fetchReportPhotos(uuid)
        }else{
            view?.dialog(view?.getActivityContext()?.getString(R.string.alert), view?.getActivityContext()?.getString(R.string.no_internet_connection))
        }
    }

    override fun refreshDetails(uuid: String) {
        interactor?.refreshOnline(uuid)
    }

    /**
     * Emits the URL of each uncached photo on an io thread, and each URL triggers
     * interactor.download(url, 1) on the main thread. For example, with three photos of which two
     * are cached, there is one onNext, cachedPaths ends with two entries, and completion adds
     * those two to listPath.
     */
    override fun success(complain: Complain?) {
        val cachedPaths = ArrayList<String>()
        Observable.create(object : ObservableOnSubscribe<String>{
            override fun subscribe(emitter: ObservableEmitter<String>) {
                val cacheDir = Support.getCacheDir(view?.getActivityContext()!!)
                complain?.photoUrl?.let {
                    for (photo in it) {
                        val file = File(cacheDir, Support.getFilenameFromStringUrl(photo.photo!!))
                        // Cached files are collected here and appended to the field on the main
                        // thread at completion, so the list sent then holds them with the
                        // downloaded paths.
                        if (file.exists()) cachedPaths.add(file.absolutePath)
                        else emitter.onNext(photo.photo!!)
                    }
                }
                // onComplete follows the loop, so the completion action runs once, after every
                // photo has been checked.
                emitter.onComplete()
            }

        }).observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(Consumer {post ->
                interactor?.download(post, 1)
            }, Consumer {error ->
                    error.printStackTrace()
                    // An exception thrown inside subscribe, such as a null photo hitting !!, is
                    // routed here and shown as a dialog.
                    val content = Support.handleErrors(error)
                    view?.dialog(content.title, content.message)
            }, Action {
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
            val cacheDir = Support.getCacheDir(view?.getActivityContext()!!)
            val file = File(cacheDir, Support.getFilenameFromStringUrl(url))
            try {
                FileOutputStream(file).use { stream ->
                    stream.write(byteArray)
                    stream.flush()
                }
            } catch (e: Exception) {
                // Deleting the partial file keeps later exists() checks from treating it as
                // cached.
                file.delete()
                throw e
            }
            // Type 1 is complaint photos and type 2 is report photos; any other value still writes
            // the file but records no path.
            when(type){
                1 ->{
                    listPath.add(file.absolutePath)
                }
                2 ->{
                    reportListPath.add(file.absolutePath)
                }
            }
        } catch (e: Exception) {
            // On failure the path is not recorded and the error is logged.
            e.printStackTrace()
        }
    }

    override fun downloadCompleted(type: Int) {
        // Only type 1 paths are pushed to the view from here.
        if(type == 1) view?.assignImage(listPath, type)
    }

    override fun replies(list: List<ComplainReply>?) {
      // A null list is ignored, so the view keeps its current replies.
      if(list != null) view?.assignReplies(list)
    }

    override fun statusFetched(logs: List<ComplainStatusLog>) {
        view?.appendLog(logs)
    }

    override fun onSuccess(reply: ComplainReply?) {
        view?.addResponse(reply)
    }

    override fun successRefresh(complain: Complain?) {
        view?.assignDetail(complain)
    }

}
