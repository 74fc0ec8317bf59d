/*
 * Coordinates the request-form chat screen between its view, interactor and router. prepareFetch
 * asks the interactor for cached data and flags that an online fetch should follow. onLocalData
 * shows that cached data, then fetchData either fetches online or shows a no-connection alert.
 * Interactor callbacks pass forms, replies, logs and failures to the view. onCreate builds the
 * router, so navigation does nothing before it runs.
 */
package id.my.xtend.complaint.activities.requestForm.detailChat

import android.app.Activity
import android.os.Bundle

import id.my.xtend.complaint.R
import id.my.xtend.complaint.entities.Form
import id.my.xtend.complaint.entities.FormStatusLog
import id.my.xtend.complaint.entities.RequestResponse
import id.my.xtend.complaint.libraries.Support

class DetailRequestFormChatPresenter(var view: DetailRequestFormChatContracts.View?) : DetailRequestFormChatContracts.Presenter, DetailRequestFormChatContracts.InteractorOutput {

    var interactor: DetailRequestFormChatContracts.Interactor? = DetailRequestFormChatInteractor(this)
    var router: DetailRequestFormChatContracts.Router? = null

    var listPath = mutableListOf<String>()
    var reportListPath = mutableListOf<String>()

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onCreate(outState: Bundle?) {
        super.onCreate(outState)

        // The router is built only when the view's context is an Activity; otherwise it stays null
        // and every navigation call is skipped by the safe calls.
        view?.getActivityContext().takeIf { it is Activity }?.apply {
            router = DetailRequestFormChatRouter(this as Activity)
        }
    }

    override fun onDestroy() {
        // Clearing the view first means interactor callbacks that arrive later reach a null view
        // and do nothing.
        view = null
        interactor?.unregister()
        interactor = null
        router?.unregister()
        router = null
    }

    override fun prepareFetch(uuid: String?) {
        interactor?.fetchOffline(true, uuid)
    }

    private fun fetchData(uuid: String?) {
        view?.getActivityContext()!!.apply {
            if (Support.isNetworkConnected(this)) {
                interactor?.fetchOnline(uuid)
            } else {
                view?.dialog(
                        getString(R.string.alert),
                        getString(R.string.no_internet_connection)
                )
            }
        }
    }

    override fun refreshDetails(uuid: String) {
        interactor?.refreshOnline(uuid)
    }

    override fun previewPhotos(photoUrlList: List<String>, index: Int) {
        router?.goToPreview(photoUrlList, index)
    }

    override fun takePhoto(path: String, reqCode: Int) {
        router?.goToCamera(path, reqCode)
    }

    override fun onClickDetail(uuid: String) {
        router?.goToDetail(uuid)
    }

    override fun onClickSubmitChat(uuid: String, content: String?, photoPath: String?) {
        // A message is dropped only when both text and photo are missing, so text-only or
        // photo-only chats still go through.
        if (content.isNullOrEmpty() && photoPath.isNullOrEmpty())
            return
        interactor?.submitChat(uuid, content, photoPath)
    }

    override fun onLocalData(
        formDetail: Form?,
        requestResponse: List<RequestResponse>?,
        requestStatusLog: List<FormStatusLog>?,
        fetchOnline: Boolean,
        uuid: String?
    ) {

        // The detail is passed even when null, but replies and logs reach the view only when
        // non-null.
        view?.apply {
            assignDetail(formDetail)
            requestResponse?.let { assignReplies(it) }
            requestStatusLog?.let { appendLog(it) }
        }

        // The online fetch starts only after the cached data is on screen, so the view shows local
        // content first.
        if (fetchOnline) {
            fetchData(uuid)
        }
    }

    override fun success(complaint: Form?) {
        view?.apply {
            assignDetail(complaint)
        }
    }

    override fun successRefresh(complaint: Form?) {
        view?.assignDetail(complaint)
    }

    override fun failed(title: String?, message: String?) {
        view?.dialog(title, message)
    }

    override fun onSuccess(reply: RequestResponse?) {
        view?.addResponse(reply)
    }

    override fun statusFetched(logs: List<FormStatusLog>) {
        view?.appendLog(logs)
    }

    override fun replies(complaintReplies: List<RequestResponse>?) {
        // A null reply list is ignored, so the view keeps the replies it already shows.
        complaintReplies?.let {
            view?.assignReplies(it)
        }
    }
}
