/*
 * Declares the cancel-booking roles: the presenter checks the note, the interactor posts it and
 * answers cancelled or failed, and the router returns the uuid.
 */
package id.my.xtend.complaint.activities.bookingFacility.cancelBooking

import id.my.xtend.complaint.base.BaseContracts

object CancelBookingContracts {
    interface View : BaseContracts.View {
        fun dialog(title: String?, message: String?)
    }

    interface Presenter : BaseContracts.Presenter {
        fun onClickSubmit(note: String?)
    }

    interface Interactor : BaseContracts.Interactor {
        fun postCancel(uuid: String, note: String)
    }

    interface InteractorOutput : BaseContracts.InteractorOutput {
        /**
         * Carries the same uuid that was posted.
         */
        fun cancelled(uuid: String)
        fun failed(title: String?, message: String?)
    }

    interface Router : BaseContracts.Router {
        /**
         * Hands the booking back to BookingDetailActivity, which reads it under "uuid".
         */
        fun finishWithResult(uuid: String)
    }
}
