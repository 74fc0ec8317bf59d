/*
 * Drives the booking detail screen. It shows cached data from the interactor first, then fetches
 * the booking from the server when asked and when the device is online, and after that fetches its
 * status log. Results come back through the InteractorOutput callbacks and are passed to the view.
 * uuids keeps the uuid given to fetchData for the later online steps, so fetchData must run first.
 */
package id.my.xtend.complaint.activities.bookingFacility.bookingDetail

import android.app.Activity
import android.os.Bundle

import id.my.xtend.complaint.R
import id.my.xtend.complaint.entities.BookingStatusLog
import id.my.xtend.complaint.entities.FacilityBooking
import id.my.xtend.complaint.libraries.Support

class BookingDetailPresenter(var view: BookingDetailContracts.View?):BookingDetailContracts.Presenter, BookingDetailContracts.InteractorOutput {

    var interactor: BookingDetailContracts.Interactor?
    var router: BookingDetailContracts.Router? = null
    /**
     * Set only by fetchData. It is read by prepareOnlineData and by success.
     */
    var uuids: String? = null
    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    init {
        this.interactor = BookingDetailInteractor(this)
    }

    override fun onCreate(savedInstance: Bundle?) {
        super.onCreate(savedInstance)
        // The router exists only if the view's context is an Activity. Otherwise scan and cancel
        // clicks do nothing.
        val activity = view?.getActivityContext() as? Activity
        if (activity != null) {
            router = BookingDetailRouter(activity)
        }
    }

    override fun onDestroy() {
        view = null
        interactor?.unregister()
        interactor = null
        router?.unregister()
        router = null

    }

    override fun fetchData(uuid: String?) {
        this.uuids = uuid
        // Passing true makes gotOffineData chain into prepareOnlineData.
        interactor?.fetchOffline(uuid, true)
    }

    override fun fetchOnlineData(uuid: String?) {
        interactor?.fetchOnline(uuid)
    }

    override fun onClickScan(uuid: String?) {
        router?.gotoScan(uuid)
    }

    override fun onClickCancel(uuid: String?) {
        router?.gotoCancel(uuid)
    }

    override fun fetchStatusLog(uuid:String?){
        // The view's context is force-unwrapped, so this throws if the view is already null. With
        // no connection, the log is skipped without any message.
        if(uuid!=null && Support.isNetworkConnected(view?.getActivityContext()!!)){
            interactor?.fetchStatusOnline(uuid)
        }
    }

    //====interactor out================================================================
    override fun gotOffineData(data: FacilityBooking?, logs: List<BookingStatusLog>?, online: Boolean) {
        if(data != null){
            view?.assignData(data)
        }
        if(logs != null ){
            view?.appendLog(logs)
        }
        if(online){
            prepareOnlineData()
        }
    }
    override fun prepareOnlineData(){
        // With no connection, an error is shown instead, and any cached data already assigned
        // stays on screen.
        if(Support.isNetworkConnected(view?.getActivityContext()!!)){
            interactor?.fetchOnline(uuids)
        } else {
            view?.showError(view?.getActivityContext()!!.getString(R.string.error), view?.getActivityContext()!!.getString(R.string.no_internet_connection))
        }
    }

    override fun success(booking: FacilityBooking?) {
        booking?.let { view?.assignData(it) }
        // The log fetch starts only after a successful booking fetch and uses the stored uuids.
        fetchStatusLog(uuids)
    }

    override fun failed(title: String?, message: String?) {
        view?.showError(title,message)
    }

    override fun statusFetched(list: List<BookingStatusLog>) {
        view?.appendLog(list)
    }


}
