/*
 * Declares the payment web view roles, which only inherit the shared base contracts and add no
 * screen-specific methods.
 */
package id.my.xtend.complaint.activities.billing.paymentWebview

import id.my.xtend.complaint.base.BaseContracts

object PaymentWebviewContracts {
    interface View: BaseContracts.View

    interface Presenter: BaseContracts.Presenter

    interface Interactor: BaseContracts.Interactor

    interface InteractorOutput: BaseContracts.InteractorOutput

    interface Router: BaseContracts.Router
}
