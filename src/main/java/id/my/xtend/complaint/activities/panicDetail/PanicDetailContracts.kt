/*
 * Declares the roles of the panic-detail screen. prepareDetail triggers the interactor's offline
 * or online load. Results return through InteractorOutput (gotOfflineData, gotOnlineData, failed),
 * and the View shows them with fetchDetail or showError.
 */
package id.my.xtend.complaint.activities.panicDetail

import id.my.xtend.complaint.base.BaseContracts
import id.my.xtend.complaint.entities.Emergency
import id.my.xtend.complaint.entities.PanicAlertLocation

object PanicDetailContracts {

    interface View: BaseContracts.View {
        fun fetchDetail(panic: Emergency, guardLocation: PanicAlertLocation?)
        fun showError(title: String?, message: String?)
    }

    interface Presenter : BaseContracts.Presenter {
        fun prepareDetail(uuid: String)
    }

    interface Interactor : BaseContracts.Interactor {
        /**
         * The online flag is handed back unchanged in gotOfflineData.
         */
        fun getOfflineDetail(uuid: String, online: Boolean)
        fun getOnlineDetail(uuid: String)
    }

    interface Router : BaseContracts.Router {}

    interface InteractorOutput : BaseContracts.InteractorOutput {
        /**
         * panic is null when no cached record matches the uuid.
         */
        fun gotOfflineData(panic: Emergency?, online: Boolean)
        fun gotOnlineData(panic: Emergency, guardLocation: PanicAlertLocation?)
        fun failed(title: String?, message: String?)
    }
}
