/*
 * Coordinates the request-form detail screen between a view, an interactor it creates itself, and
 * a router that is built once the view's activity is known. User actions from the view go to the
 * interactor or the router, and the interactor's callbacks come back here to be forwarded to the
 * view. Loading starts with prepareFetch, which asks for stored data. onLocalData shows that data
 * and, when its online flag is set, checks the network before fetching status logs. onDestroy
 * clears all three references, so later view calls become no-ops.
 */
package id.my.xtend.complaint.activities.requestFormHandle.detail

import android.app.Activity
import android.os.Bundle
import id.my.xtend.complaint.R
import id.my.xtend.complaint.entities.Form
import id.my.xtend.complaint.entities.FormStatusLog
import id.my.xtend.complaint.entities.RequestResponse
import id.my.xtend.complaint.libraries.Support

class HandleRequestFormDetailPresenter(view: HandleRequestFormDetailContracts.View?): HandleRequestFormDetailContracts.Presenter, HandleRequestFormDetailContracts.InteractorOutput {

    var view: HandleRequestFormDetailContracts.View? = null
    var interactor: HandleRequestFormDetailContracts.Interactor? = null
    var router: HandleRequestFormDetailContracts.Router? =null

    init {
        this.view = view
        this.interactor = HandleRequestFormDetailInteractor(this)
    }

    override fun onCreate(presentationData: Bundle?) {
        super.onCreate(presentationData)
        (view?.getActivityContext() as? Activity)?.let {
            // The router exists only if the view's context is an Activity; until then, takePhoto,
            // preview, accept and redirect requests do nothing.
            router = HandleRequestFormDetailRouter(it)
        }
    }

    override fun onPause() {
        super<HandleRequestFormDetailContracts.Presenter>.onPause()
    }

    override fun onResume() {
        super<HandleRequestFormDetailContracts.Presenter>.onResume()
    }

    override fun onDestroy() {
        // Clearing the view first turns any callback arriving during teardown into a no-op;
        // unregister lets interactor and router release their own references.
        view = null
        interactor?.unregister()
        interactor = null
        router?.unregister()
        router = null
    }

    private fun fetchData(uuid: String?){
        // The !! throws if the view is gone or has no context, so this may run only while the view
        // is attached.
        val context = view?.getActivityContext()!!
        if (Support.isNetworkConnected(context)) {
            interactor?.fetchLogs(uuid)
        } else {
            view?.dialog(
                context.getString(R.string.alert),
                context.getString(R.string.no_internet_connection)
            )
        }
    }

    override fun prepareFetch(uuid: String?) {
        interactor?.fetchOffline(true, uuid)
    }

    override fun takePhoto(path: String, reqCode: Int) {
        router?.goToCamera(path, reqCode)
    }

    override fun onClickSubmitChat(uuid: String, textContent: String?, imageContent: String?) {
        // The request is skipped only when both text and image are null or empty; either one alone
        // is enough to send.
        if(textContent.isNullOrEmpty() && imageContent.isNullOrEmpty()) return
        interactor?.submitChat(uuid, textContent, imageContent)
    }

    override fun onClickAttachment(uuid: String) {
        val context = view?.getActivityContext()
        // The progress shown here is dismissed by redirectFileUrl once the interactor returns a
        // link.
        view?.showProgress(
            context?.getString(R.string.loading),
            false
        )
        interactor?.downloadAttachment(uuid)
    }

    override fun onClickAccept(formUuid: String, requestCode: Int) {
        router?.goToFilePicker(formUuid, requestCode)
    }

    override fun previewPhotos(photoPathList: List<String>, index: Int) {
        router?.goToPreview(photoPathList, index)
    }

    override fun refreshDetails(uuid: String) {
        interactor?.refreshOnline(uuid)
    }

    override fun onLocalData(formDetail: Form?, statusLogs: List<FormStatusLog>?, online: Boolean, uuid: String?) {
        view?.assignDetail(formDetail)
        // A null log list leaves the logs already shown untouched.
        statusLogs?.let { view?.appendLog(it) }
        // With online set, fetchData follows up with a network log fetch for the same uuid;
        // otherwise only the stored data is shown.
        if (online)
            fetchData(uuid)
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
