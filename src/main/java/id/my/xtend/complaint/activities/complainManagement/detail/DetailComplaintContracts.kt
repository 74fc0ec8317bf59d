/*
 * Declares the contracts that split the complaint detail screen into parts. The view renders data,
 * and the presenter takes user actions and hands data work to the interactor. The interactor
 * reports its results back through InteractorOutput, and the router performs navigation. Each
 * interface extends its BaseContracts counterpart, which supplies lifecycle and unregister calls.
 */
package id.my.xtend.complaint.activities.complainManagement.detail

import id.my.xtend.complaint.base.BaseContracts
import id.my.xtend.complaint.entities.Complain
import id.my.xtend.complaint.entities.ComplainPhotoEntity
import id.my.xtend.complaint.entities.ComplainReply
import id.my.xtend.complaint.entities.ComplainStatusLog

object DetailComplaintContracts{
    interface View: BaseContracts.View{
        fun addResponse(reply: ComplainReply?)
        fun assignReplies(list: List<ComplainReply>)
        fun assignDetail(data: Complain?)
        /**
         * The type code says which photo set the paths belong to; the presenter passes 1 here for
         * the complaint's own photos.
         */
        fun assignImage(listPath: MutableList<String>, type: Int)
        fun dialog(title: String?, message: String?)
        fun appendLog(logs: List<ComplainStatusLog>)
        fun appendReports(reportPhotos: List<ComplainPhotoEntity>)
    }

    interface Presenter: BaseContracts.Presenter{
        fun prepareFetch(uuid: String?)
        fun onClickSubmitChat(uuid: String, textContent: String?, imageContent: String?)
        fun onClickAttachment(uuid: String)
        fun takePhoto(path: String, reqCode: Int)
        fun refreshDetails(uuid: String)
    }

    interface Interactor: BaseContracts.Interactor{
        fun fetchOnline(uuid: String)
        /**
         * online is echoed back in onLocalData together with uuid, so the caller decides up front
         * whether the local load is followed by a network fetch.
         */
        fun fetchOffline(online: Boolean, uuid: String?)
        fun submitChat(uuid: String, textContent: String?, imageContent: String?)
        fun downloadAttachment(uuid: String)
        fun download(url: String, type: Int)
        fun fetchLogs(uuid: String?)
        fun fetchReportPhotos(uuid: String?)
        fun refreshOnline(uuid: String)
    }

    interface InteractorOutput: BaseContracts.InteractorOutput{
        fun success(complain: Complain?)
        fun failed(title: String?, message: String)
        fun onLocalData(complain: Complain?, reportPhotos: List<ComplainPhotoEntity>?, logs: List<ComplainStatusLog>?, online: Boolean, uuid: String?)
        fun redirectFileUrl(url: String)
        /**
         * Returns the raw bytes for a URL so the receiver can cache them. type is carried through
         * from download so the receiver can file the path in the matching list.
         */
        fun downloadedImage(url: String, byteArray: ByteArray, type: Int)
        fun downloadCompleted( type: Int)
        fun replies(list: List<ComplainReply>?)
        fun statusFetched(logs: List<ComplainStatusLog>)
        fun reportPhotoFetched(pathLink: List<ComplainPhotoEntity>)
        fun onSuccess(reply: ComplainReply?)
        fun successRefresh(complain: Complain?)
    }

    interface Router: BaseContracts.Router{
        fun goToCamera(path: String, reqCode: Int)
        fun redirectToBrowser(url: String)
        fun goToPreview(photoPathList: List<String>, index: Int)
    }
}
