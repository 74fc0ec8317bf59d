/*
 * Declares the contracts for the booking detail screen. The View shows a booking, its status log
 * and errors. The Presenter handles fetch, scan and cancel requests. The Interactor loads data
 * online or offline, and InteractorOutput carries its results back. The Router opens the scan and
 * cancel screens.
 */
package id.my.xtend.complaint.activities.bookingFacility.bookingDetail

import id.my.xtend.complaint.base.BaseContracts
import id.my.xtend.complaint.entities.BookingStatusLog
import id.my.xtend.complaint.entities.FacilityBooking

object BookingDetailContracts {
    interface View : BaseContracts.View {
        fun assignData(data: FacilityBooking)
        fun showError(title:String?, message: String?)
        fun appendLog(list: List<BookingStatusLog>)
    }

    interface Presenter : BaseContracts.Presenter {
        fun fetchData(uuid: String?)
        fun onClickScan(uuid: String?)
        fun onClickCancel(uuid: String?)
        fun fetchOnlineData(uuid: String?)
        fun fetchStatusLog(uuid: String?)
        fun prepareOnlineData()
    }

    interface Interactor : BaseContracts.Interactor {
        /**
         * This is the only method in these contracts that takes a non-null uuid.
         */
        fun fetchStatusOnline(uuid: String)
        fun fetchOnline(uuid: String?)
        fun fetchOffline(uuid: String?, online: Boolean)
    }

    interface InteractorOutput : BaseContracts.InteractorOutput {
        /**
         * The offline result delivers the booking and its logs in one call, and either may be
         * null.
         */
        fun gotOffineData(data: FacilityBooking?, logs: List<BookingStatusLog>?, online: Boolean)
        fun statusFetched(list: List<BookingStatusLog>)
        fun success(booking: FacilityBooking?)
        fun failed(title: String?, message: String?)
    }

    interface Router : BaseContracts.Router {
        fun gotoScan(uuid: String?)
        fun gotoCancel(uuid: String?)
    }
}
