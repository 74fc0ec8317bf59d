/*
 * Declares the roles of the visitor detail screen. The View renders the visitor, QR code, log or
 * error. The Presenter receives screen events, the Interactor loads local, online, status-log and
 * QR data and reports through InteractorOutput, and the Router leaves to the dashboard.
 */
package id.my.xtend.complaint.activities.visitorDetail

import android.graphics.Bitmap

import id.my.xtend.complaint.base.BaseContracts
import id.my.xtend.complaint.entities.Visitor
import id.my.xtend.complaint.entities.VisitorStatusLog

object VisitorDetailContracts {
    interface View : BaseContracts.View {
        fun setFetch(visitor: Visitor?)
        fun setQrCode(bitmap: Bitmap)
        fun appendLog(list: MutableList<VisitorStatusLog>)
        fun dialog(title: String?, message: String?)
    }

    interface Presenter : BaseContracts.Presenter {
        fun prepare(uuid: String?)
        fun newVisitorOnBack()
        fun fetchStatusLog(uuid: String?)
    }

    interface Interactor : BaseContracts.Interactor {
        /**
         * The matching onLocalData callback carries back online and uuid parameters with the same
         * names.
         */
        fun getLocalData(online: Boolean, uuid: String?)
        fun getOnlineData(uuid: String?)
        /**
         * Takes a non-null uuid, while the presenter's fetchStatusLog accepts null, so the null
         * check must happen before this call.
         */
        fun fetchStatusOnline(uuid: String)
        fun getQrImage(url: String, uuid: String)
    }

    interface Router : BaseContracts.Router {
        fun gotoDashboard()
    }

    interface InteractorOutput : BaseContracts.InteractorOutput {
        fun onLocalData(visitor: Visitor?, logs: MutableList<VisitorStatusLog>?, online: Boolean, uuid: String?)
        fun onOnlineData(visitor: Visitor?)
        fun onDataFetchedFailed(title: String?, message: String?)
        fun statusFetched(list: MutableList<VisitorStatusLog>)
        /**
         * The QR code arrives as raw bytes that may be null, while View.setQrCode needs a non-null
         * Bitmap, so the conversion happens between the two.
         */
        fun onQrImageFetched(qrByteArray: ByteArray?, uuid: String?)
    }
}
