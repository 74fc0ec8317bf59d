/*
 * Declares the five roles of the chat screen: View, Presenter, Router, Interactor and
 * InteractorOutput. The Presenter takes user actions, calls the Interactor for data work and the
 * Router for navigation. The Interactor reports back through InteractorOutput, and the Presenter
 * then updates the View. Local and network loading are separate calls, so a screen can show cached
 * data first and then refresh.
 */
package id.my.xtend.complaint.activities.requestForm.detailChat

import id.my.xtend.complaint.base.BaseContracts
import id.my.xtend.complaint.entities.Form
import id.my.xtend.complaint.entities.FormStatusLog
import id.my.xtend.complaint.entities.RequestResponse

/**
 * Contracts for the chat screen.
 */
object DetailRequestFormChatContracts {

    interface View: BaseContracts.View {
        fun assignReplies(list: List<RequestResponse>)
        fun assignDetail(data: Form?)
        fun addResponse(reply: RequestResponse?)
        fun appendLog(logs: List<FormStatusLog>)
        /**
         * Shows a message with an optional title, used to report failures passed through failed.
         */
        fun dialog(title: String?, message: String?)
    }

    interface Presenter: BaseContracts.Presenter {
        fun prepareFetch(uuid: String?)
        fun onClickDetail(uuid: String)
        fun onClickSubmitChat(uuid: String, textContent: String?, imageContent: String?)
        fun takePhoto(path: String, reqCode: Int)
        /**
         * The index picks the photo shown first, so it should fall within the list.
         */
        fun previewPhotos(photoUrlList: List<String>, index: Int)
        fun refreshDetails(uuid: String)
    }

    interface Router: BaseContracts.Router {
        fun goToDetail(uuid: String)
        fun goToCamera(path: String, reqCode: Int)
        fun goToPreview(photoUrlList: List<String>, index: Int)
    }

    interface Interactor: BaseContracts.Interactor {
        fun fetchOnline(uuid: String?)
        /**
         * onLocalData receives the same online flag and uuid, so the receiver can decide whether
         * to follow the local load with a network fetch.
         */
        fun fetchOffline(online: Boolean, uuid: String?)
        fun submitChat(uuid: String, textContent: String?, imageContent: String?)
        fun refreshOnline(uuid: String)
        fun fetchLogs(uuid: String?)
    }

    interface InteractorOutput: BaseContracts.InteractorOutput {
        fun failed(title: String?, message: String?)
        /**
         * The list may be null, so implementers must handle a missing replies result.
         */
        fun replies(list: List<RequestResponse>?)
        fun success(form: Form?)
        fun onSuccess(reply: RequestResponse?)
        fun statusFetched(logs: List<FormStatusLog>)
        /**
         * Takes the form returned by refreshOnline, kept separate from success so a refresh can be
         * handled apart from the first load.
         */
        fun successRefresh(formDetail: Form?)
        /**
         * The form and lists may be null, so implementers must handle null for each one.
         */
        fun onLocalData(formDetail: Form?, replies: List<RequestResponse>?, statusLogs: List<FormStatusLog>?, online: Boolean, uuid: String?)
    }
}
