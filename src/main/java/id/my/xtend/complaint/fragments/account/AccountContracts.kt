/*
 * Declares the account screen's contracts as nested interfaces, each extending its counterpart in
 * BaseContracts. The Interactor does its data work and answers asynchronously through an
 * InteractorOutput instead of return values, so each Interactor request has a matching output
 * callback. For example, getQrImage answers through onQrImageFetched, and revoke answers through
 * revoked. View, Presenter and Router declare the display, user-action and navigation calls around
 * that loop.
 */
package id.my.xtend.complaint.fragments.account

import android.graphics.Bitmap
import id.my.xtend.complaint.base.BaseContracts
import id.my.xtend.complaint.entities.Account
import id.my.xtend.complaint.entities.Me

object AccountContracts {

    interface View : BaseContracts.View {
        fun stopTracking()
        fun showAlert(title: String?, message: String?)
        fun alertFailed(title: String?, message: String)
        fun fetchMe(me: Me)
        fun fetchChild(child: List<Account>?)
        fun buildDetail(me: Me)
        fun attachQrImage(qr: Bitmap?)
        fun fetchQr(bitmap: Bitmap?)
        fun renewLabel(enable: Boolean)
        fun resetParentQrImage(qr: Bitmap?)
    }

    interface Presenter : BaseContracts.Presenter {
        fun fetchdata()
        fun doLogout()
        fun editMe(uuid: String?)
        fun parentAccount()
        fun changePassword()
        fun help()
        fun renewQrCode()
    }

    interface Interactor : BaseContracts.Interactor {
        fun getOnlineData()
        fun getOfflineData(online: Boolean)
        fun getQrImage(url: String, uuid: String)
        fun revoke()
        fun clearLocalData()
        fun renewQrCode(uuid: String)
        fun getMeRenew()
    }

    interface InteractorOutput : BaseContracts.InteractorOutput {
        fun onOnlineData(me: Me?, accounts: List<Account>?)
        fun onOfflineData(me: Me?, accounts: List<Account>?, online: Boolean)
        /**
         * uuid repeats the value given to getQrImage, so the receiver can pair the bytes with the
         * request that asked for them.
         */
        fun onQrImageFetched(qrByteArray: ByteArray?, uuid: String?)
        fun onDataFetchedFailed(title: String?, message: String?)
        fun revoked(title: String?, message: String?)
        /**
         * AccountInteractor passes the uuid it was given as filename. title and message are null
         * on success, and qr stays null when renewal or download failed.
         */
        fun renewed(qr: ByteArray?, filename: String?, title: String?, message: String?)
        fun gotMeRenew(me: Me?)
    }

    interface Router : BaseContracts.Router {
        fun gotoEditMe(uuid: String?)
        fun goToParentAccount()
        fun gotoHelp()
        fun goToChangePassword()
        fun goToLogin()
    }
}
