/*
 * Declares the roles of the cancel screen, each extending its BaseContracts counterpart;
 * ServiceOrderCancelPresenter implements both Presenter and InteractorOutput, so interactor
 * results return to it.
 */
package id.my.xtend.complaint.activities.services.serviceOrderCancel

import id.my.xtend.complaint.base.BaseContracts

object ServiceOrderCancelContract {
    interface View: BaseContracts.View {
        fun showSuccessAlert()
    }

    interface Presenter: BaseContracts.Presenter {
        fun prepareCancellation(reason: String?, orderId: String)
        fun backToList()
    }

    interface Interactor: BaseContracts.Interactor {
        fun cancelOrder(reason: String?, orderId: String)
    }

    interface InteractorOutput: BaseContracts.InteractorOutput {
        fun onCancelSuccess()
        /**
         * The title may be null; the message is required.
         */
        fun onCancelFailed(title: String?, message: String)
    }

    interface Router: BaseContracts.Router {
        fun backToList()
    }
}
