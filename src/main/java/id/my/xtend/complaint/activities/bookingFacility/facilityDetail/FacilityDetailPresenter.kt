/*
 * Coordinates the facility detail screen: it asks the interactor for cached data first and shows
 * it, then, when online is requested and the network is up, fetches fresh detail and booked times
 * for the view. Booking submits and navigation go through the interactor and the router, and
 * onDestroy clears all three references so late results are ignored.
 */
package id.my.xtend.complaint.activities.bookingFacility.facilityDetail

import android.app.Activity
import android.os.Bundle

import id.my.xtend.complaint.entities.ListFacilities
import id.my.xtend.complaint.entities.Me
import id.my.xtend.complaint.libraries.Support

class FacilityDetailPresenter(var view: FacilityDetailContracts.View?) : FacilityDetailContracts.Presenter, FacilityDetailContracts.InteractorOutput {
    /**
     * Saved by fetchDetail for the later online fetch; fetchOnlineData reads currentDateTime with
     * !!, so fetchDetail must run first.
     */
    var uuids: String? = null
    var currentDateTime: String? = null
    var router: FacilityDetailContracts.Router? = null
    /**
     * Passes itself as the interactor's output, so results come back through onLocalData, success,
     * failed and successSubmit.
     */
    var interactor: FacilityDetailContracts.Interactor? = FacilityDetailInteractor(this)
    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // The router is built only when the view's context is an Activity; otherwise the
        // navigation calls do nothing.
        val mActivity = view?.getActivityContext() as? Activity
        if (mActivity != null) {
            router = FacilityDetailRouter(mActivity)
        }
    }

    override fun onDestroy() {
        view = null
        interactor?.unregister()
        interactor = null
        router?.unregister()
        router = null
    }

    override fun fetchDetail(uuid: String?, current: String) {
        currentDateTime = current
        uuids = uuid
        interactor?.getLocalData(uuid, true)
    }

    private fun fetchOnlineData() {
        val mActivity = view?.getActivityContext()
        // The view must still be attached here, since !! throws on a null context; with no network
        // the online fetch is skipped without notice.
        if (Support.isNetworkConnected(mActivity!!)) {
            interactor?.onFetchDetail(uuids, currentDateTime!!)
        }
    }

    override fun onClickDate() {
        router?.gotoInputDate()
    }

    override fun onClickSubmit(uuid: String?, startTime: String?, endTime: String?, notes: String?, person: String?) {
        interactor?.submitData(uuid, startTime, endTime, notes,person)
    }

    override fun onClickOk() {
        router?.gotoFacilityList()
    }

    override fun onLocalData(item: ListFacilities?, me:Me?, online: Boolean) {
        if (item != null) {
            // Cached data is shown with no booked times; success later replaces it with the
            // fetched ones.
            view?.assignData(item,null)
        }
        if (me != null) {
            if (me.timeZone != null) {
                view?.getTimezone(me.timeZone!!)
            }
        }
        if (online) {
            fetchOnlineData()
        }
    }

    override fun success(item: ListFacilities?, bookedIndex: HashMap<String, List<Int>>?) {
        view?.assignData(item,bookedIndex)
    }

    override fun failed(title: String?, message: String?) {
        view?.showError(title,message)
    }

    override fun successSubmit() {
        view?.notifySuccess()
    }

}
