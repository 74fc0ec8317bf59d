/*
 * Declares the roles of the facility-detail flow. The Presenter takes lifecycle calls and user
 * actions from the View. The Interactor fetches and submits, and InteractorOutput reports results
 * back. The Router moves to the facility list or the date input.
 */
package id.my.xtend.complaint.activities.bookingFacility.facilityDetail

import id.my.xtend.complaint.base.BaseContracts
import id.my.xtend.complaint.entities.ListFacilities
import id.my.xtend.complaint.entities.Me

import java.util.HashMap

object FacilityDetailContracts {

    interface View : BaseContracts.View {
        fun notifySuccess()
        fun assignData(facility: ListFacilities?, bookedList: HashMap<String, List<Int>>?)
        fun getTimezone(time : String)
        fun showError(title: String?, message: String?)
    }

    interface Presenter : BaseContracts.Presenter {
        /**
         * current is the "yyyy-MM-dd HH:mm" string the activity builds in the user's timezone.
         */
        fun fetchDetail(uuid: String?, current: String)
        fun onClickDate()
        fun onClickOk()
        /**
         * Times are "yyyy-MM-dd'T'HH:mm:ss" strings, and person is the raw typed number; any of
         * them may be null.
         */
        fun onClickSubmit(uuid: String?, startTime: String?, endTime: String?, notes: String?, person: String?)
    }

    interface Interactor : BaseContracts.Interactor {
        fun onFetchDetail(uuid: String?, current: String)
        fun submitData(uuid: String?, startTime: String?, endTime: String?, notes: String?, person: String?)
        fun getLocalData(uuid : String?, online: Boolean)
    }

    interface InteractorOutput : BaseContracts.InteractorOutput {
        /**
         * The booked map has the same shape the activity forwards to the picker as "booked_list".
         */
        fun success(facility: ListFacilities?, bookedList: HashMap<String, List<Int>>?)
        fun onLocalData(facility: ListFacilities?, me: Me?, online: Boolean)
        fun successSubmit()
        fun failed(title: String?, message : String?)
    }

    interface Router : BaseContracts.Router {
        fun gotoFacilityList()
        fun gotoInputDate()
    }
}
