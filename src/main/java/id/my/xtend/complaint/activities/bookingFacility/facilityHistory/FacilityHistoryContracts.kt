/*
 * Declares the contracts that wire the facility booking history screen together. The view shows
 * and edits a list of FacilityBooking items, the presenter takes user actions and forwards them to
 * the interactor or router, and the interactor reports results back through InteractorOutput. Each
 * interface extends its BaseContracts counterpart.
 */
package id.my.xtend.complaint.activities.bookingFacility.facilityHistory

import id.my.xtend.complaint.base.BaseContracts
import id.my.xtend.complaint.entities.FacilityBooking

object FacilityHistoryContracts {

    interface View : BaseContracts.View {

        /**
         * When clear is true the list replaces what is shown, otherwise it is appended; the
         * presenter passes true only for page 1.
         */
        fun setList(list: List<FacilityBooking>, clear: Boolean)
        fun removeFromList(booking: FacilityBooking)
        fun swipeLoadingRefresh(show: Boolean)
        fun dialog(title: String?, message: String?)
        fun addLoadingItemList()
    }

    interface Presenter : BaseContracts.Presenter {

        fun fetchLocalData()
        fun prepareFetchAll(refresh: Boolean)
        fun prepareFetchAllNext()
        fun updateLocal()
        fun onClickDetail(uuid: String?)
        fun scanner(bookingUuid: String)
        fun prepareDelete(booking: FacilityBooking)
        fun facilityList()

    }

    interface InteractorOutput: BaseContracts.InteractorOutput{

        /**
         * isNext tells whether a further page exists; cached data arrives as page 1 with isNext
         * false.
         */
        fun onBookingFetched(list: List<FacilityBooking>, currentPage: Int, isNext: Boolean)
        fun failed(title: String?, message: String?)
        fun onBookingDeleted(booking: FacilityBooking)
    }

    interface Interactor: BaseContracts.Interactor{
        fun fetchLocalList()
        fun fetchBookingList(page: Int)
        fun deleteBooking(booking: FacilityBooking)

    }

    interface Router: BaseContracts.Router{
        fun gotoDetail(uuid: String?)
        fun goToScanner(bookingUuid: String)
        fun gotoFacilityList()
    }
}
