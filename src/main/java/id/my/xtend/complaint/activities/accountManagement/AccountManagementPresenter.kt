/*
 * Coordinates an account screen between a view, an interactor and a router. User actions go to the
 * interactor, its results come back through the InteractorOutput callbacks, and the presenter
 * pushes them to the view. Loading starts from local data, and onOfflineData asks for online data
 * only when its online flag is true. QR images are read from an encrypted cache file named by the
 * user's uuid, or fetched through the interactor when that fails, and fetched bytes are encrypted
 * back into that file. Callbacks that read the context with !! need the view to still be set, so
 * they must not run after onDestroy.
 */
package id.my.xtend.complaint.activities.accountManagement

import android.app.Activity
import android.graphics.BitmapFactory
import android.os.Bundle
import id.my.personne.library.Crypt
import id.my.xtend.complaint.R
import id.my.xtend.complaint.entities.Account
import id.my.xtend.complaint.entities.Me
import id.my.xtend.complaint.libraries.Support
import java.io.File
import java.io.FileOutputStream

// Key used to encrypt the cached QR images
private const val QR_CACHE_KEY = "YOUR_QR_CACHE_KEY"

class AccountManagementPresenter(var view: AccountManagementContracts.View?): AccountManagementContracts.Presenter,
        AccountManagementContracts.InteractorOutput {

    var router: AccountManagementContracts.Router? = null
    /**
     * The interactor is created at construction with this presenter as its output, while the
     * router waits for onCreate because it needs an Activity.
     */
    var interactor: AccountManagementContracts.Interactor? = AccountManagementInteractor(this)

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // The router is only built when the view's context is an Activity; otherwise it stays null
        // and navigation calls do nothing.
        val activity = view?.getActivityContext() as? Activity
        activity?.let {
            router = AccountManagementRouter(activity)
        }
    }

    override fun onDestroy() {
        // Releasing all three collaborators drops references to the activity, so later calls made
        // through ?. become no-ops.
        view = null

        interactor?.unregister()
        interactor = null

        router?.unregister()
        router = null
    }

    override fun fetchdata() {
        // Loading starts from local data; the true argument is the online request that
        // onOfflineData may act on.
        interactor?.getOfflineData(true)
    }

    private fun fetchOnlineData() {
        val context = view?.getActivityContext()!!
        // Without a network the online request is skipped silently, leaving the offline data on
        // screen.
        if (Support.isNetworkConnected(context)) {
            interactor?.getOnlineData()
        }
    }

    override fun renewQrCode() {
        // Renewal first fetches the current Me; gotMeRenew then checks its uuid and connectivity
        // before asking for a new code.
        interactor?.getMeRenew()
    }

    override fun editMe(uuid: String?) {
        uuid?.let { router?.gotoEditMe(it) }
    }

    override fun doLogout() {
        val context = view?.getActivityContext()!!
        // Revoking needs a network; offline, only an alert is shown and local data is kept.
        if (Support.isNetworkConnected(context)) {
            interactor?.revoke()
            return
        }

        view?.showAlert(context.getString(R.string.error), context.getString(R.string.no_internet_connection))
    }

    override fun parentAccount() {
        router?.gotoParentAccount()
    }

    //Interactor output
    override fun revoked(message: String?) {
        // A null message is treated as success, so local data is cleared and the user goes to
        // login; any message is shown as an error.
        if (message == null) {
            interactor?.clearLocalData()
            router?.goToLogin()
            return
        }

        view?.showAlert(view?.getActivityContext()?.getString(R.string.error), message)
    }

    override fun gotMeRenew(me: Me?) {
        val context = view?.getActivityContext()!!
        val uuid = me?.uuid
        if (uuid == null) {
            view?.showAlert(context.getString(R.string.error), context.getString(R.string.unknown_error))
            return
        }
        if (Support.isNetworkConnected(context)) {
            // The label is switched off before the request, and renewed switches it back on
            // whatever the result.
            view?.renewLabel(false)
            interactor?.renewQrCode(uuid)

            return
        }

        view?.showAlert(context.getString(R.string.error), context.getString(R.string.no_internet_connection))
    }

    override fun onOfflineData(me: Me?, accounts: List<Account>, online: Boolean) {
        // The image needs both qrCode and uuid, since the uuid names the cache file; the profile
        // is shown even without them.
        me?.let { me ->
            me.qrCode?.let { qrCode ->
                me.uuid?.let { uuid ->
                    getQrImage(qrCode, uuid)
                }
            }

            view?.fetchMe(me)
        }

        view?.fetchChild(accounts)

        if (online) {
            fetchOnlineData()
        }
    }

    private fun getQrImage(url: String, uuid: String) {
        val context = view?.getActivityContext()!!
        // For example, uuid "abc" maps to the file "abc" inside the app's cache directory.
        val file = File(Support.getCacheDir(context), uuid)
        if (file.exists()) {
            try {
                val content = file.readBytes()
                val qr = Crypt.decryptByteArray(QR_CACHE_KEY, content)
                val bitmap = BitmapFactory.decodeByteArray(qr, 0, qr.size)

                view?.fetchQr(bitmap)
            } catch (e: Exception) {
                interactor?.getQrImage(url, uuid)
                e.printStackTrace()
            }

            return
        }

        interactor?.getQrImage(url, uuid)
    }

    override fun onQrImageFetched(qrByteArray: ByteArray?, uuid: String) {
        val context = view?.getActivityContext()!!
        val file = File(Support.getCacheDir(context), uuid)

        qrByteArray?.let {
            // Null or empty bytes leave both the cache and the view unchanged.
            if (it.size > 0) {
                // Save to cache directory
                val qrEnc = Crypt.encryptByteArray(QR_CACHE_KEY, it)
                try {
                    FileOutputStream(file).use { fos ->
                        fos.write(qrEnc)
                        fos.flush()
                    }
                } catch (err: Exception) {
                    // A failed write is only logged; the image is still shown, and the next load
                    // fetches it again.
                    err.printStackTrace()
                }

                // The bitmap comes from the plain bytes, not from the encrypted data written to
                // disk.
                val bitmap = BitmapFactory.decodeByteArray(it, 0, it.size)
                view?.fetchQr(bitmap)
            }
        }
    }

    override fun onDataFetchedFailed(title: String?, message: String?) {
        view?.showAlert(title, message)
    }

    /**
     * getQrImage still prefers an existing cache file, so online data replaces the shown QR only
     * once that file is rewritten.
     */
    override fun onOnlineData(me: Me?, accounts: List<Account>) {
        me?.let {
            it.qrCode?.let { qrCode ->
                me.uuid?.let { uuid ->
                    getQrImage(qrCode, uuid)
                }
            }

            view?.fetchMe(it)
        }
        view?.fetchChild(accounts)
    }

    override fun renewed(qr: ByteArray?, filename: String, title: String?, message: String?) {
        view?.renewLabel(true)

        val context = view?.getActivityContext()!!
        // The file named by filename is overwritten; when it equals the uuid, the renewed code
        // replaces the one getQrImage reads.
        val file = File(Support.getCacheDir(context), filename)

        if (qr != null && qr.size > 0) {
            // Save to cache directory
            val qrEnc = Crypt.encryptByteArray(QR_CACHE_KEY, qr)
            try {
                FileOutputStream(file).use { fos ->
                    fos.write(qrEnc)
                    fos.flush()
                }
            } catch (err: Exception) {
                err.printStackTrace()
            }

            val qrBitmap = BitmapFactory.decodeByteArray(qr, 0, qr.size)
            view?.resetParentQrImage(qrBitmap)
        } else {
            // Null or empty bytes show the given title and message, falling back to the
            // unknown_error text.
            view?.showAlert(title, message ?: context.getString(R.string.unknown_error))
        }
    }
}
