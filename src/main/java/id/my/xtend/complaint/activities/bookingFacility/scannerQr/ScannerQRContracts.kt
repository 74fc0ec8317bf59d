/*
 * Declares the view, presenter, router, interactor and output roles of the QR check-in screen. The
 * view hands scanned text to prepareCheckIn, and the interactor's checkIn replies through
 * checkedIn or failed. The view shows the outcome through success or dialog.
 */
package id.my.xtend.complaint.activities.bookingFacility.scannerQr

import id.my.xtend.complaint.base.BaseContracts

object ScannerQRContracts {
    interface View : BaseContracts.View {
        fun dialog(title: String?, message: String?)
        fun success(bookingUuid: String, status: Int)
    }

    interface Presenter : BaseContracts.Presenter {
        fun prepareCheckIn(qrCode: String)
    }

    interface Router : BaseContracts.Router

    interface Interactor : BaseContracts.Interactor {
        fun checkIn(bookingUuid: String, qrCode: String)
    }

    interface InteractorOutput : BaseContracts.InteractorOutput {
        fun checkedIn(bookingUuid: String, status: String?)
        fun failed(title: String?, message: String?)
    }
}
