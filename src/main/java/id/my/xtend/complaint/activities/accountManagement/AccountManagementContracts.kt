/*
 * Declares the contracts that connect the account management screen's layers. The activity
 * implements View, the presenter implements Presenter, and data work goes through Interactor. The
 * interactor's results come back through InteractorOutput, and screen changes go through Router.
 * The presenter sits in the middle: it turns user actions into interactor calls and turns
 * interactor output into View updates or Router moves.
 */
package id.my.xtend.complaint.activities.accountManagement

import android.graphics.Bitmap

import id.my.xtend.complaint.base.BaseContracts
import id.my.xtend.complaint.entities.Account
import id.my.xtend.complaint.entities.Me

object AccountManagementContracts {

    interface View : BaseContracts.View {
        fun showAlert(title: String?, message: String?)

        fun resetParentQrImage(qr: Bitmap)
        fun fetchMe(me : id.my.xtend.complaint.entities.Me)
        fun fetchQr(bitmap: Bitmap?)
        fun renewLabel(enable: Boolean)
        fun fetchChild(child : List<id.my.xtend.complaint.entities.Account>)

    }

    interface Presenter : BaseContracts.Presenter {
        fun parentAccount()
        fun renewQrCode()
        fun doLogout()
        fun editMe(uuid: String?)
        fun fetchdata()
    }

    interface Interactor : BaseContracts.Interactor {
        /**
         * The online flag is passed back unchanged in onOfflineData, so the receiver can decide
         * whether to follow cached data with an online fetch.
         */
        fun getOfflineData(online: Boolean)
        fun getOnlineData()
        fun getMeRenew()
        /**
         * The uuid is echoed back in onQrImageFetched alongside the image bytes.
         */
        fun getQrImage(url: String, uuid: String)
        fun revoke()
        fun renewQrCode(uuid: String)
        fun clearLocalData()

    }

    interface Router : BaseContracts.Router {
        fun gotoParentAccount()
        /**
         * This takes a non-null uuid, while Presenter.editMe accepts null, so the presenter must
         * handle the gap.
         */
        fun gotoEditMe(uuid: String)
        fun goToLogin()

    }

    interface InteractorOutput : BaseContracts.InteractorOutput {
        fun onDataFetchedFailed(title: String?, message: String?)
        fun onOnlineData(me: Me?, accounts: List<Account>)
        fun revoked(message: String?)
        /**
         * Delivers the new QR bytes, which may be null, and a filename, plus a title and message
         * suitable for showAlert.
         */
        fun renewed(qr: ByteArray?, filename: String, title: String?, message: String?)
        fun onQrImageFetched(qrByteArray: ByteArray?, uuid: String)
        fun onOfflineData(me: Me?, accounts: List<Account>, online: Boolean)
        fun gotMeRenew(me: Me?)

    }
}
