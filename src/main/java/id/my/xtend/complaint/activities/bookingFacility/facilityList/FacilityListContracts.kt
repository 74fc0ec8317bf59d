/*
 * Declares the roles of the facility list module: the View the activity implements, the Presenter
 * it calls, the Interactor for local and paged remote data, the InteractorOutput the interactor
 * reports to, and a Router to the history list.
 */
package id.my.xtend.complaint.activities.bookingFacility.facilityList

import id.my.xtend.complaint.base.BaseContracts
import id.my.xtend.complaint.entities.ListFacilities

object FacilityListContracts {
    interface View: BaseContracts.View {
        fun assignData(facilities: ArrayList<ListFacilities>, clear: Boolean)
        fun showRefreshLoading(refresh: Boolean)
        fun appendLoadingList()
        fun dialog(title: String?, message: String?)
    }

    interface Presenter: BaseContracts.Presenter {
        fun fetchData()
        fun facilityHistory()
        fun prepareFetchNextData()
    }

    interface Interactor: BaseContracts.Interactor {
        fun getLocalData(online: Boolean)
        fun onFetchingData(page: Int)
    }

    interface InteractorOutput: BaseContracts.InteractorOutput {
        fun onLocalData(facilities: ArrayList<ListFacilities>, online: Boolean)
        fun failed(title: String?, message: String?)
        /**
         * isNext is true when currentPage is below the page count, meaning more pages remain.
         */
        fun fetched(facilities: ArrayList<ListFacilities>, currentPage: Int, isNext: Boolean)
    }

    interface Router: BaseContracts.Router {
        fun goToHistoryList()
    }
}
