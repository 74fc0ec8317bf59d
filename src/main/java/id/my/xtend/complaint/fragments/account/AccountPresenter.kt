/*
 * Coordinates the account screen by passing user actions from the view to an interactor or router,
 * and relaying the interactor's callbacks back to the view. Loading starts with `fetchdata`:
 * cached data arrives in `onOfflineData`, which shows the user and child accounts and then asks
 * for online data, which arrives in `onOnlineData`. QR images are read from an encrypted per-uuid
 * file in the cache directory, or downloaded by the interactor and written back encrypted. Logout
 * goes `doLogout` → `revoke` → `revoked`, and renewal goes `renewQrCode` → `getMeRenew` →
 * `gotMeRenew` → `renewQrCode` → `renewed`.
 */
package id.my.xtend.complaint.fragments.account

import android.app.Activity
import android.graphics.BitmapFactory
import android.os.Bundle

import com.google.firebase.messaging.FirebaseMessaging

import id.my.personne.library.Crypt
import id.my.xtend.complaint.R
import id.my.xtend.complaint.entities.Account
import id.my.xtend.complaint.entities.Me
import id.my.xtend.complaint.libraries.Support

import java.io.File
import java.io.FileOutputStream

// Key used to encrypt the cached QR images
private const val QR_CACHE_KEY = "YOUR_QR_CACHE_KEY"

class AccountPresenter(var view: AccountContracts.View?) : AccountContracts.Presenter, AccountContracts.InteractorOutput{
    var router: AccountContracts.Router? = null
    /**
     * Created eagerly with this presenter as its output, so every interactor result comes back
     * through the `InteractorOutput` overrides below.
     */
    var interactor: AccountContracts.Interactor? = AccountInteractor(this)
    /**
     * Only `onOfflineData` assigns this; `revoked` reads it to find the notification topic to
     * unsubscribe from.
     */
    var mes: Me? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (this.view?.getActivityContext() as? Activity)?.let {
            // The router exists only when the view's context is an `Activity`; otherwise every
            // navigation call below is silently skipped by the safe call.
            this.router = AccountRouter(it)
        }
    }

    override fun onDestroy() {
        // Unregister everything to free memory

        this.view = null

        // The interactor and router are released and dropped so they no longer hold this presenter
        // or the activity.
        this.interactor?.unregister()
        this.interactor = null

        this.router?.unregister()
        this.router = null
    }

    override fun fetchdata() {
        // Passing `true` makes `onOfflineData` go on to request online data once the cached data
        // has been shown.
        this.interactor?.getOfflineData(true)
    }

    override fun parentAccount() {
        this.router?.goToParentAccount()
    }

    override fun editMe(uuid: String?) {
        this.router?.gotoEditMe(uuid)
    }

    override fun changePassword() {
        this.router?.goToChangePassword()
    }

    override fun doLogout() {
        val context = this.view?.getActivityContext()!!
        val progressMessage = context.getString(R.string.progress_message)
        // The progress shown here is dismissed either in the offline branch below or in `revoked`
        // once the interactor answers.
        this.view?.showProgress(progressMessage, false)
        if(Support.isNetworkConnected(context)){
            this.interactor?.revoke()
        }else{
            this.view?.showAlert(context.getString(R.string.error), context.getString(R.string.no_internet_connection))
            this.view?.dismissProgress()
        }
    }

    override fun renewQrCode() {
        this.interactor?.getMeRenew()
    }

    override fun help() {
        this.router?.gotoHelp()
    }

    override fun onOfflineData(me: Me?, accounts: List<Account>?, online: Boolean) {
        me?.let{
            this.mes = it
            it.qrCode?.let { qr ->
                if(it.uuid != null){
                    this.getQrImage(qr, it.uuid!!)
                }
            }

            // `fetchMe` runs before the QR bitmap arrives only when the QR has to be downloaded; a
            // cache hit calls `fetchQr` first.
            this.view?.fetchMe(me)
        }

        this.view?.fetchChild(accounts)

        if(online){
            // Online data is requested only if the network is up; if it is not, the cached data
            // shown above stays.
            this.fetchOnlineData()
        }
    }

    private fun getQrImage(url:String, uuid:String){
        val context = this.view?.getActivityContext()!!
        // The file is named only by the uuid, so each user has one cached QR, and a new download
        // or renewal overwrites it.
        val cacheFile = File(Support.getCacheDir(context), uuid)
        if(cacheFile.exists()){
            try{
                val decryptedByteArr = Crypt.decryptByteArray(QR_CACHE_KEY, cacheFile.readBytes())
                val decryptedBitmap = BitmapFactory.decodeByteArray(decryptedByteArr, 0, decryptedByteArr.size)
                this.view?.fetchQr(decryptedBitmap)
            }catch(ex:Exception){
                // Any failure while reading or decrypting the cached file falls back to
                // downloading the image again.
                this.interactor?.getQrImage(url, uuid)
                ex.printStackTrace()
            }
        }else{
            this.interactor?.getQrImage(url, uuid)
        }
    }

    private fun fetchOnlineData(){
        val context = this.view?.getActivityContext()!!
        if(Support.isNetworkConnected(context)){
            this.interactor?.getOnlineData()
        }
    }

    /**
     * A failure without a message is ignored; the title on its own never raises an alert.
     */
    override fun onDataFetchedFailed(title: String?, message: String?) {
        message?.let {
            this.view?.alertFailed(title, message)
        }
    }

    override fun onOnlineData(me: Me?, accounts: List<Account>?) {
        me?.let{
            it.qrCode?.let { qr ->
                if(it.uuid != null){
                    this.getQrImage(qr, it.uuid!!)
                }
            }
            this.view?.fetchMe(me)
        }

        this.view?.fetchChild(accounts)
    }

    override fun onQrImageFetched(qrByteArray: ByteArray?,uuid:String?) {
        val context = this.view?.getActivityContext()!!
        val cacheFile = File(Support.getCacheDir(context), uuid)
        qrByteArray?.let{
            // An empty or null download is ignored. If writing the cache file fails, this is only
            // logged, and the bitmap is still decoded from the unencrypted bytes.
            if(qrByteArray.size > 0){
                val encryptedByteArr = Crypt.encryptByteArray(QR_CACHE_KEY, qrByteArray)
                try {
                    FileOutputStream(cacheFile).use { fos ->
                        fos.write(encryptedByteArr)
                        fos.flush()
                    }
                }catch(e:Exception){
                    e.printStackTrace()
                }
                val decryptedBitmap = BitmapFactory.decodeByteArray(qrByteArray, 0, qrByteArray.size)
                this.view?.fetchQr(decryptedBitmap)
            }
        }
    }

    override fun gotMeRenew(me: Me?) {
        val context = this.view?.getActivityContext()!!

        // A missing uuid is handled like having no network and shows the same no-internet alert.
        if(me?.uuid != null && Support.isNetworkConnected(context)){
            // The renew label is turned back on in `renewed`, whatever the result.
            this.view?.renewLabel(false)
            this.interactor?.renewQrCode(me.uuid!!)
        }else{
            this.view?.showAlert(context.getString(R.string.error), context.getString(R.string.no_internet_connection))
        }
    }

    override fun revoked(title: String?, message: String?) {
        // A null message means the revoke succeeded; any message is treated as an error to show.
        if(message == null){
            this.mes?.account?.topic?.let {
                // The topic comes from `mes`, so the unsubscribe happens only if offline data was
                // loaded before logout.
                FirebaseMessaging.getInstance().unsubscribeFromTopic(it)
            }

            this.view?.stopTracking()

            // Local data is cleared only after the topic has been read from `mes`, and the login
            // screen comes last.
            this.interactor?.clearLocalData()
            this.view?.dismissProgress()
            this.router?.goToLogin()
        }else{
            this.view?.dismissProgress()
            this.view?.showAlert(title, message)
        }
    }

    override fun renewed(qr: ByteArray?, filename:String?, title: String?, message: String?) {
        this.view?.renewLabel(true)
        val context = this.view?.getActivityContext()!!
        val cacheFile = File(Support.getCacheDir(context), filename)

        if(qr != null && qr.size > 0){
            // Writes the renewed QR encrypted under the name the interactor gives, replacing the
            // cached file for that name.
            val encryptedByteArr = Crypt.encryptByteArray(QR_CACHE_KEY, qr)
            try {
                FileOutputStream(cacheFile).use { fos ->
                    fos.write(encryptedByteArr)
                    fos.flush()
                }
            }catch(e:Exception){
                e.printStackTrace()
            }

            val qrBitmap = BitmapFactory.decodeByteArray(qr, 0, qr.size)
            this.view?.resetParentQrImage(qrBitmap)
        }else{
            this.view?.showAlert(title, message)
        }
    }
}
