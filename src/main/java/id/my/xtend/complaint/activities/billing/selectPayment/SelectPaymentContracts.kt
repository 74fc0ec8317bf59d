/*
 * Declares the payment-selection screen's contracts as view, presenter, interactor, interactor
 * output and router interfaces, each extending its BaseContracts counterpart. Data flows from the
 * interactor to the presenter through InteractorOutput and on to the View, and the Router opens
 * the payment web view for a URL.
 */
package id.my.xtend.complaint.activities.billing.selectPayment

import id.my.xtend.complaint.base.BaseContracts
import id.my.xtend.complaint.entities.PaymentMethod

object SelectPaymentContracts {

    interface View: BaseContracts.View {
        fun refreshLoading(show: Boolean)
        fun dialogMessage(title: String?, message: String?)
        fun appendMethods(methods: List<PaymentMethod>, clear: Boolean)
        fun appendLoadingList()
    }

    interface Presenter: BaseContracts.Presenter {
        fun getLocalData()
        fun prepareFetchData(refresh: Boolean)
        fun prepareFetchNextData()
        fun onClickPayment(uuid: String?, url: String?)
    }

    interface Interactor: BaseContracts.Interactor {
        fun getLocalMethods()
        fun getOnlineData(page: Int)
    }

    interface InteractorOutput: BaseContracts.InteractorOutput {
        /**
         * currentPage is the page the items came from and isNext tells whether more pages follow;
         * the local cache reports page 1 with isNext false.
         */
        fun onItemAvailable(methods: List<PaymentMethod>, currentPage: Int, isNext: Boolean)
        fun onFailed(title: String?, message: String?)
    }

    interface Router: BaseContracts.Router {
        fun gotoPaymentWebview(url: String?)
    }
}
