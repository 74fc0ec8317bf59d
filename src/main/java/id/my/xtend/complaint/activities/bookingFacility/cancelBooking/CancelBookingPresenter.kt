/*
 * Checks a cancel request, starts it through the interactor and turns the answer into a dialog or
 * a finish with result. onCreate must run first, because it builds the router from the view's
 * activity and reads the booking uuid from the extras.
 */
package id.my.xtend.complaint.activities.bookingFacility.cancelBooking

import android.app.Activity
import android.os.Bundle

import id.my.xtend.complaint.R
import id.my.xtend.complaint.libraries.Support

class CancelBookingPresenter(var view: CancelBookingContracts.View?) : CancelBookingContracts.Presenter, CancelBookingContracts.InteractorOutput {
    var interactor: CancelBookingContracts.Interactor? = CancelBookingInteractor(this)
    var router: CancelBookingContracts.Router? = null
    /**
     * Null when the extras lack "booking_uuid"; submit then shows an error instead of posting.
     */
    var bookingUuid: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (view?.getActivityContext() as? Activity)?.let { router = CancelBookingRouter(it) }
        bookingUuid = savedInstanceState?.getString("booking_uuid")
    }

    override fun onDestroy() {
        view = null
        interactor?.unregister()
        interactor = null
        router?.unregister()
        router = null
    }

    override fun onClickSubmit(note: String?) {
        // Once onDestroy has cleared the view there is nothing to report to, so submit is ignored.
        val context = view?.getActivityContext() ?: return
        val uuid = bookingUuid
        // Checks run in this order: missing uuid, blank note, no network. For example, a blank
        // note with no connection shows the fill-out-form alert, not the network error.
        when {
            uuid == null -> view?.dialog(context.getString(R.string.failed), context.getString(R.string.booking_id_empty))
            note.isNullOrBlank() -> view?.dialog(context.getString(R.string.alert), context.getString(R.string.please_fill_out_form))
            !Support.isNetworkConnected(context) -> view?.dialog(context.getString(R.string.failed), context.getString(R.string.no_internet_connection))
            else -> {
                view?.showProgress(context.getString(R.string.loading), false)
                // The note is trimmed, so "  late " is sent as "late"; the local uuid copy lets it
                // pass as non-null.
                interactor?.postCancel(uuid, note.trim())
            }
        }
    }

    override fun cancelled(uuid: String) {
        view?.dismissProgress()
        router?.finishWithResult(uuid)
    }

    override fun failed(title: String?, message: String?) {
        view?.dialog(title, message)
    }
}
