/*
 * Holds only an output reference, which unregister clears; it does no other work.
 */
package id.my.xtend.complaint.activities.billing.paymentWebview

class PaymentWebviewInteractor(var output: PaymentWebviewContracts.InteractorOutput?):
    PaymentWebviewContracts.Interactor {

    override fun unregister() {
        output = null
    }
}
