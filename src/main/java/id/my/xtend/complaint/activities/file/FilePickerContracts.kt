/*
 * Declares the view, presenter, interactor, router and interactor-output interfaces for the
 * attachment screen, each extending its BaseContracts counterpart. Calls go view to presenter to
 * interactor, and results return through InteractorOutput to the view's successSubmit or dialog.
 */
package id.my.xtend.complaint.activities.file

import id.my.xtend.complaint.base.BaseContracts

object FilePickerContracts {

    interface View: BaseContracts.View {
        fun successSubmit()
        fun dialog(title: String?, message: String?)
    }

    interface Interactor: BaseContracts.Interactor {
        /**
         * docContent is a local file path, not the file's bytes; the interactor opens it as a
         * File.
         */
        fun submitComplainAttachment(complainUuid: String, type: String, note: String?, docContent: String)
        fun submitRequestAttachment(requestUuid: String, type: String, note: String?, docContent: String)
    }

    interface Router: BaseContracts.Router

    interface Presenter: BaseContracts.Presenter {
        fun onClickSubmitRequest(formUuid: String, type: String, note: String, docContent: String)
        fun onClickSubmitComplain(complainUuid: String, type: String, note: String, docContent: String)
    }

    interface InteractorOutput: BaseContracts.InteractorOutput {
        fun onSuccessSubmit()
        fun failed(title: String?, message: String?)
    }
}
