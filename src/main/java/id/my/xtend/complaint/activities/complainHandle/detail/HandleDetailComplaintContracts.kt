/*
 * Defines the five roles of the complaint-handling detail screen: view, presenter, interactor,
 * interactor output and router. User actions enter through Presenter, which asks the Interactor
 * for local or remote data. Results come back through InteractorOutput, and the Presenter then
 * updates the View or asks the Router to open the camera, file picker, preview or browser. In this
 * package one presenter class implements both Presenter and InteractorOutput and passes itself to
 * the interactor it creates.
 */
package id.my.xtend.complaint.activities.complainHandle.detail

import id.my.xtend.complaint.base.BaseContracts
import id.my.xtend.complaint.entities.Complain
import id.my.xtend.complaint.entities.ComplainPhotoEntity
import id.my.xtend.complaint.entities.ComplainReply
import id.my.xtend.complaint.entities.ComplainStatusLog

object HandleDetailComplaintContracts {
    interface View : BaseContracts.View {
        fun assignDetail(data: Complain?)
        /**
         * The presenter calls this with type 1 twice per load: first with the photos already in
         * the cache, then with its accumulated path list after the missing photos have been handed
         * to download.
         */
        fun assignImage(listPath: List<String>, type: Int)
        fun appendReports(reportPhotos: List<ComplainPhotoEntity>)
        fun assignReplies(list: List<ComplainReply>)
        fun appendLog(logs: List<ComplainStatusLog>)
        fun addResponse(reply: ComplainReply?)
        fun dialog(title: String?, message: String?)
    }

    interface Presenter : BaseContracts.Presenter {
        fun prepareFetch(uuid: String?)
        fun onClickSubmitChat(uuid: String, textContent: String?, imageContent: String?)
        fun onClickAttachment(uuid: String)
        fun onClickAccept(complainUuid: String, requestCode: Int)
        fun takePhoto(path: String, reqCode: Int)
        fun refreshDetails(uuid: String)
    }

    interface Interactor : BaseContracts.Interactor {
        /**
         * The online flag comes back unchanged in onLocalData, and when it is true the presenter
         * goes on to a network fetch.
         */
        fun fetchOffline(online: Boolean, uuid: String?)
        fun fetchLogs(uuid: String?)
        fun fetchReportPhotos(uuid: String?)
        fun fetchOnline(uuid: String)
        fun refreshOnline(uuid: String)
        fun submitChat(uuid: String, textContent: String?, imageContent: String?)
        fun downloadAttachment(uuid: String)
        /**
         * The type comes back in downloadedImage and decides which presenter list receives the
         * saved file path.
         */
        fun download(url: String, type: Int)
    }

    interface InteractorOutput : BaseContracts.InteractorOutput {
        fun onLocalData(
            complain: Complain?,
            reportPhotos: List<ComplainPhotoEntity>?,
            logs: List<ComplainStatusLog>?,
            online: Boolean, uuid: String?
        )
        fun onSuccess(reply: ComplainReply?)
        fun reportPhotoFetched(reportPhotos: List<ComplainPhotoEntity>)
        fun statusFetched(logs: List<ComplainStatusLog>)
        fun replies(list: List<ComplainReply>?)
        fun redirectFileUrl(url: String)
        fun success(complain: Complain?)
        fun successRefresh(complain: Complain?)
        fun failed(title: String?, message: String)
        fun downloadCompleted(type: Int)
        fun downloadedImage(url: String, byteArray: ByteArray, type: Int)
    }

    interface Router : BaseContracts.Router {
        fun goToCamera(path: String, reqCode: Int)
        fun goToPreview(photoPathList: List<String>, index: Int)
        fun goToFilePicker(complainUuid: String, requestCode: Int)
        fun redirectToBrowser(url: String)
    }
}
