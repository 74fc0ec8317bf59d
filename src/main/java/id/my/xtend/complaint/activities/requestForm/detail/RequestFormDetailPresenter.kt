/*
 * Runs the request-form detail screen by passing view events to an interactor, sending navigation
 * to a router, and pushing interactor results back to the view. The interactor is built with this
 * presenter as its output, while the router exists only after onCreate finds an Activity context.
 * A typical load goes prepareFetch, then fetchOffline, then onLocalData. onLocalData shows the
 * cached detail and logs and, when online is true, checks connectivity before fetchLogs, whose
 * logs arrive in statusFetched. onDestroy clears the view, interactor and router, so later safe
 * calls are skipped.
 */
package id.my.xtend.complaint.activities.requestForm.detail

import android.app.Activity
import android.os.Bundle

import id.my.xtend.complaint.R
import id.my.xtend.complaint.entities.Form
import id.my.xtend.complaint.entities.FormStatusLog
import id.my.xtend.complaint.entities.RequestResponse
import id.my.xtend.complaint.libraries.Support

class RequestFormDetailPresenter(var view: RequestFormDetailContracts.View?)
    : RequestFormDetailContracts.Presenter
    , RequestFormDetailContracts.InteractorOutput {

    // Created eagerly and passed this presenter, so interactor callbacks land in the
    // InteractorOutput methods below.
    var interactor: RequestFormDetailContracts.Interactor? = RequestFormDetailInteractor(this)
    var router: RequestFormDetailContracts.Router? = null

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        (view?.getActivityContext() as? Activity)?.let {
            // A context that is not an Activity leaves router null, and camera, preview and
            // browser navigation then do nothing.
            router = RequestFormDetailRouter(it)
        }
    }

    override fun onDestroy() {
        // The view is cleared first, so results arriving during teardown are not drawn on a
        // destroyed screen.
        view = null
        interactor?.unregister()
        interactor = null
        router?.unregister()
        router = null
    }

    private fun fetchData(uuid: String?) {
        // Requires a live view with a context: the !! throws if onLocalData asks for an online
        // fetch after onDestroy.
        view?.getActivityContext()!!.let {
            if (Support.isNetworkConnected(it)) {
                interactor?.fetchLogs(uuid)
            } else {
                view?.dialog(it.getString(R.string.alert), it.getString(R.string.no_internet_connection))
            }
        }
    }

    override fun prepareFetch(uuid: String?) {
        interactor?.fetchOffline(true, uuid)
    }

    override fun takePhoto(path: String, reqCode: Int) {
        router?.goToCamera(path, reqCode)
    }

    override fun onClickSubmitChat(uuid: String, textContent: String?, imageContent: String?) {
        // Submits when either text or image is present; with both null or empty nothing is sent.
        if (textContent.isNullOrEmpty() && imageContent.isNullOrEmpty()) { return }
        interactor?.submitChat(uuid, textContent, imageContent)
    }

    override fun onClickAttachment(uuid: String) {
        val context = view?.getActivityContext()
        // The non-cancelable progress opened here is closed in redirectFileUrl once the file URL
        // arrives.
        view?.showProgress(context?.getString(R.string.loading), false)
        interactor?.downloadAttachment(uuid)
    }

    override fun previewPhotos(photoPathList: MutableList<String>, index: Int) {
        router?.goToPreview(photoPathList, index)
    }

    override fun refreshDetails(uuid: String) {
        interactor?.refreshOnline(uuid)
    }

    override fun onLocalData(
        formDetail: Form?,
        statusLogs: List<FormStatusLog>?,
        online: Boolean,
        uuid: String?
    ) {
        view?.assignDetail(formDetail)
        statusLogs?.let { view?.appendLog(it) }
        // For example, online false shows only cached data and never checks the network or fetches
        // logs.
        if (online) {
            fetchData(uuid)
        }
    }

    override fun success(form: Form?) {
        view?.assignDetail(form)
    }

    override fun failed(title: String?, message: String?) {
        view?.dialog(title, message)
    }

    override fun redirectFileUrl(url: String) {
        view?.dismissProgress()
        router?.redirectToBrowser(url)
    }

    override fun onSuccess(reply: RequestResponse?) {
        view?.addResponse(reply)
    }

    override fun statusFetched(logs: List<FormStatusLog>) {
        view?.appendLog(logs)
    }

    override fun successRefresh(form: Form?) {
        view?.assignDetail(form)
    }

}
