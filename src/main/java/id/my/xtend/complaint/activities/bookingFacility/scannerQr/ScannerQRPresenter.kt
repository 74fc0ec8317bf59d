/*
 * Drives the QR check-in screen. It reads the booking id from the bundle given to onCreate, builds
 * the router from the view's activity, and passes scanned codes to the interactor it creates at
 * construction. The interactor answers through failed and checkedIn, and both pass the result
 * straight to the view. onDestroy drops the view, interactor and router, so any later callback
 * reaches no view.
 */
package id.my.xtend.complaint.activities.bookingFacility.scannerQr

import android.app.Activity
import android.content.Context
import android.os.Bundle
import id.my.xtend.complaint.R
import id.my.xtend.complaint.libraries.Support

class ScannerQRPresenter(var view: ScannerQRContracts.View?)
    :ScannerQRContracts.Presenter,
    ScannerQRContracts.InteractorOutput{

    var router: ScannerQRContracts.Router? = null
    var interactor: ScannerQRContracts.Interactor? = null
    var bookingUuid: String?=null

    init {

        interactor = ScannerQRInteractor(this)
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * The router and booking id are set only when the view's context is an Activity. With a null
     * bundle the id stays null, and check-in then shows the booking-id-empty dialog.
     */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        val activity: Activity? = view?.getActivityContext() as? Activity
        activity?.let {
            router = ScannerQRRouter(it)
            bundle?.let {
                bookingUuid = it.getString("booking_uuid", null)
            }
        }
    }

    override fun onDestroy() {
        view = null
        interactor?.unregister()
        interactor = null
        router?.unregister()
        router = null
    }

    /**
     * Needs the view still set, because its context is force-unwrapped here. The booking id is
     * checked before the network, so a missing id is reported even when offline.
     */
    override fun prepareCheckIn(qrCode: String) {
        val context: Context = view?.getActivityContext()!!
        val uuid = bookingUuid
        if (uuid != null) {
            if(Support.isNetworkConnected(context)){
                interactor?.checkIn(uuid, qrCode)
            }else{
                view?.dialog(context.getString(R.string.failed), context.getString(R.string.no_internet_connection))
            }
        } else {
            view?.dialog(context.getString(R.string.failed), context.getString(R.string.booking_id_empty))
        }
    }

    override fun failed(title: String?, message: String?) {
        view?.dialog(title, message)
    }

    override fun checkedIn(bookingUuid: String, status: String?) {
        // 1 when the booking was checked out, otherwise 0
        var type = 0
        status?.let {
            // Case and surrounding spaces are ignored, so " Check Out " gives 1, while "checkout"
            // gives 0.
            type = if(it.trim().lowercase().equals("check out")) 1 else 0
        }
        view?.success(bookingUuid, type )
    }
}
