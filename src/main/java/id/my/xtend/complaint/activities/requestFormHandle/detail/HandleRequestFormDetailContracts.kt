/*
 * Declares the interfaces that connect the handling-detail screen's layers. View receives the
 * form, logs, replies and dialogs. Presenter takes the screen's events, such as fetch, refresh,
 * chat, photo, attachment and accept. Interactor performs the data work, and InteractorOutput
 * reports its results and failures back. Router covers navigation to the file picker, browser,
 * camera and photo preview. Each extends the matching BaseContracts interface.
 */
package id.my.xtend.complaint.activities.requestFormHandle.detail

import id.my.xtend.complaint.base.BaseContracts
import id.my.xtend.complaint.entities.Form
import id.my.xtend.complaint.entities.FormStatusLog
import id.my.xtend.complaint.entities.RequestResponse

object HandleRequestFormDetailContracts {
    interface View: BaseContracts.View {
        fun assignDetail(data: Form?)
        fun appendLog(logs: List<FormStatusLog>)
        fun addResponse(reply : RequestResponse?)
        fun dialog(title:String?, message:String?)
    }

    interface Presenter: BaseContracts.Presenter {
        fun prepareFetch(uuid : String?)
        fun refreshDetails(uuid : String)
        fun onClickSubmitChat(uuid : String, textContent : String?, imageContent : String?)
        fun takePhoto(path: String, reqCode : Int)
        fun previewPhotos(photoPathList: List<String>, index : Int)
        fun onClickAttachment(formUuid : String)
        /**
         * requestCode is the value the activity later matches in onActivityResult to decide
         * whether to close.
         */
        fun onClickAccept(formUuid: String, requestCode: Int)
    }


    interface Interactor: BaseContracts.Interactor {
        /**
         * The online flag is passed in and comes back unchanged through onLocalData along with the
         * uuid and any cached form and logs.
         */
        fun fetchOffline(online : Boolean, uuid : String?)
        fun fetchOnline(uuid : String?)
        fun refreshOnline(uuid : String)
        fun submitChat(uuid: String, textContent : String?, imageContent : String?)
        fun fetchLogs(uuid : String?)
        fun downloadAttachment(uuid : String)
    }


    interface InteractorOutput: BaseContracts.InteractorOutput {
        fun success(form : Form?)
        fun redirectFileUrl(url: String)
        fun onLocalData(formDetail : Form?, statusLogs : List<FormStatusLog>?,
                        online: Boolean, uuid : String?)
        fun statusFetched(logs: List<FormStatusLog>)
        fun successRefresh(formDetail : Form?)
        /**
         * A failure carries a title and a message, the same pair the View's dialog method takes.
         */
        fun failed(title:String?, message:String?)
        fun onSuccess(reply: RequestResponse?)
    }


    interface Router: BaseContracts.Router {
        fun goToFilePicker(formUuid : String, requestCode: Int)
        fun redirectToBrowser(url : String)
        fun goToCamera(path: String, reqCode: Int)
        fun goToPreview(photoPathList:List<String>, index : Int)
    }

}
