/*
 * Declares the contracts for a complaint detail and chat screen, split into presenter, interactor,
 * interactor output, view and router roles. Interactor methods return nothing, so their results
 * come back through InteractorOutput callbacks, whose data shapes match what the View's assign and
 * append methods accept. Navigation to preview, detail and camera screens goes through the Router.
 */
package id.my.xtend.complaint.activities.complainManagement.detailChat

import id.my.xtend.complaint.base.BaseContracts
import id.my.xtend.complaint.entities.Complain
import id.my.xtend.complaint.entities.ComplainReply
import id.my.xtend.complaint.entities.ComplainStatusLog

object DetailComplaintChatContracts {
    interface Presenter : BaseContracts.Presenter {
        fun onClickDetail(uuid: String)
        fun prepareFetch(uuid: String?)
        fun refreshDetails(uuid: String)
        fun previewPhotos(photoUrlList: List<String>, index: Int)
        /**
         * Both text and image content are nullable here; onSuccess in InteractorOutput takes a
         * single reply, the same shape View.addResponse accepts.
         */
        fun onClickSubmitChat(uuid: String, textContent: String?, imageContent: String?)
        fun takePhoto(photoPath: String, reqCode: Int)
    }

    interface Interactor : BaseContracts.Interactor {
        fun fetchReportPhotos(uuid: String?)
        /**
         * onLocalData carries the same execFetchReply flag and uuid parameters, so whoever
         * receives the local data can decide whether a further fetch should follow.
         */
        fun fetchOffline(execFetchReply: Boolean, uuid: String?)
        fun fetchOnline(uuid: String?)
        fun refreshOnline(uuid: String)
        fun fetchLogs(uuid: String?)
        fun submitChat(uuid: String, textContent: String?, imageContent: String?)
        /**
         * The type argument reappears in downloadedImage, downloadCompleted and View.assignImage,
         * letting each result be matched to its request kind.
         */
        fun download(url: String, type: Int)
    }

    interface InteractorOutput : BaseContracts.InteractorOutput {
        fun successRefresh(data: Complain?)
        fun successReplies(data: List<ComplainReply>?)
        fun reportPhotoFetched(path: List<String>)
        fun onLocalData(data: Complain?, replies: List<ComplainReply>?, statusLog: List<ComplainStatusLog>?, execFetchReply: Boolean, uuid: String?)
        fun success(data: Complain?)
        fun replies(data: List<ComplainReply>?)
        fun statusFetched(data: List<ComplainStatusLog>)
        fun onSuccess(chat: ComplainReply?)
        fun failed(title: String?, message: String)
        fun downloadedImage(url: String, byte: ByteArray, type: Int)
        fun downloadCompleted(type: Int)
    }

    interface View : BaseContracts.View {
        fun assignReplies(data: List<ComplainReply>)
        fun assignImage(list_path: List<String>?, type: Int)
        fun assignDetail(data: Complain?)
        fun addResponse(data: ComplainReply?)
        fun appendLog(data: List<ComplainStatusLog>)
        fun dialog(title: String?, message: String?)
    }

    interface Router : BaseContracts.Router {
        fun goToPreview(photoUrlList: List<String>, index: Int)
        fun goToDetail(uuid: String)
        fun goToCamera(photoPath: String, reqCode: Int)
    }
}
