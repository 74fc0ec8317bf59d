/*
 * Declares the contracts that tie the request-form detail screen together. The activity drives the
 * Presenter, which hands work to the Interactor; results come back through InteractorOutput, the
 * View receives display updates, and the Router leaves the screen for photo previews, the camera
 * or a browser. Each interface extends its counterpart in BaseContracts.
 */
package id.my.xtend.complaint.activities.requestForm.detail

import id.my.xtend.complaint.base.BaseContracts
import id.my.xtend.complaint.entities.Form
import id.my.xtend.complaint.entities.FormStatusLog
import id.my.xtend.complaint.entities.RequestResponse

object RequestFormDetailContracts {
    interface View : BaseContracts.View {
        fun assignDetail(data: Form?)
        fun appendLog(logs: List<FormStatusLog>)
        fun addResponse(reply: RequestResponse?)
        fun dialog(title: String?, message: String?)
    }

    interface InteractorOutput : BaseContracts.InteractorOutput {
        fun success(form: Form?)
        fun successRefresh(formDetail: Form?)
        fun onSuccess(reply: RequestResponse?)
        /**
         * Its online and uuid parameters mirror the arguments of fetchOffline. The cached form and
         * the status logs may each be null.
         */
        fun onLocalData(formDetail: Form?, statusLogs: List<FormStatusLog>?, online: Boolean, uuid: String?)
        fun statusFetched(logs: List<FormStatusLog>)
        fun failed(title: String?, message: String?)
        fun redirectFileUrl(url: String)
    }

    interface Presenter : BaseContracts.Presenter {
        fun prepareFetch(uuid: String?)
        /**
         * Takes a mutable list, while Router.goToPreview accepts a read-only List of paths
         * together with an index.
         */
        fun previewPhotos(photoPathList: MutableList<String>, index: Int)
        fun takePhoto(path: String, reqCode: Int)
        fun refreshDetails(uuid: String)
        fun onClickAttachment(uuid: String)
        fun onClickSubmitChat(uuid: String, textContent: String?, imageContent: String?)
    }

    interface Interactor : BaseContracts.Interactor {
        fun fetchOffline(online: Boolean, uuid: String?)
        fun fetchOnline(uuid: String)
        fun fetchLogs(uuid: String?)
        fun refreshOnline(uuid: String)
        fun downloadAttachment(uuid: String)
        fun submitChat(uuid: String, textContent: String?, imageContent: String?)
    }

    interface Router : BaseContracts.Router {
        fun goToPreview(photoPathList: List<String>, index: Int)
        fun goToCamera(path: String, reqCode: Int)
        fun redirectToBrowser(url: String)
    }
}
