/*
 * Presenter for the attachment-submit screen. It receives complaint or request submit clicks from
 * the view, checks the network, shows a progress indicator and hands the work to the interactor.
 * The interactor answers through the InteractorOutput callbacks, which dismiss the progress and
 * show either success or an error dialog. onCreate must run first so the router and booking UUID
 * are set up, and onDestroy clears all collaborators so late callbacks reach nothing.
 */
package id.my.xtend.complaint.activities.file

import android.app.Activity
import android.os.Bundle

import id.my.xtend.complaint.R
import id.my.xtend.complaint.libraries.Support

class FilePickerPresenter(var view: FilePickerContracts.View?) :
    FilePickerContracts.Presenter, FilePickerContracts.InteractorOutput {
    var router: FilePickerContracts.Router? = null
    var interactor: FilePickerContracts.Interactor? = FilePickerInteractor(this)
    var bookingUuid: String? = null

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // If the context is not an Activity, this returns early, so the router stays null and
        // bookingUuid is never read from the bundle.
        if (view?.getActivityContext() !is Activity) return
        router = FilePickerRouter(view?.getActivityContext() as Activity)

        if (bundle != null)
            bookingUuid = bundle.getString("booking_uuid", null)
    }

    override fun onDestroy() {
        // The view is cleared before the interactor is unregistered, so any result that still
        // arrives finds a null view and is dropped.
        view = null
        interactor?.unregister()
        interactor = null
        router?.unregister()
        router = null
    }

    override fun onClickSubmitComplain(
        complainUuid: String,
        type: String,
        note: String,
        docContent: String
    ) {

        if (Support.isNetworkConnected(view?.getActivityContext()!!)) {
            // Progress stays visible until the interactor calls onSuccessSubmit or failed, since
            // both of them dismiss it.
            view?.showProgress(null, false)
            interactor?.submitComplainAttachment(complainUuid, type, note, docContent)
        } else {
            view?.dialog(
                view?.getActivityContext()!!.getString(R.string.error),
                view?.getActivityContext()!!.getString(R.string.no_internet_connection)
            )
        }
    }

    override fun onClickSubmitRequest(
        formUuid: String,
        type: String,
        note: String,
        docContent: String
    ) {

        if (Support.isNetworkConnected(view?.getActivityContext()!!)) {
            view?.showProgress(null, false)
            interactor?.submitRequestAttachment(formUuid, type, note, docContent)
        } else {
            view?.dialog(
                view?.getActivityContext()!!.getString(R.string.error),
                view?.getActivityContext()!!.getString(R.string.no_internet_connection)
            )
        }
    }

    override fun onSuccessSubmit() {
        view?.dismissProgress()
        view?.successSubmit()
    }

    /**
     * A null title or message is passed straight on to the view's dialog.
     */
    override fun failed(title: String?, message: String?) {
        view?.dismissProgress()
        view?.dialog(title, message)
    }

}
