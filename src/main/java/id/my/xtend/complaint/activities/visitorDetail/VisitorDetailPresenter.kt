/*
 * Drives the visitor detail screen. It first shows the locally cached visitor, then refreshes it
 * from the network, loads its QR image from an encrypted cache file or a download, and finally
 * appends the status log. The steps run as prepare, onLocalData, fetchData, onOnlineData, then
 * statusFetched, with the interactor calling back into this class as its InteractorOutput.
 * onDestroy clears the view, interactor and router, after which the null-safe calls on them do
 * nothing.
 */
package id.my.xtend.complaint.activities.visitorDetail

import android.app.Activity
import android.graphics.BitmapFactory
import android.os.Bundle
import id.my.personne.library.Crypt
import id.my.xtend.complaint.entities.Visitor
import id.my.xtend.complaint.entities.VisitorStatusLog
import id.my.xtend.complaint.libraries.Support
import java.io.File
import java.io.FileOutputStream
import kotlin.io.readBytes

class VisitorDetailPresenter(var view: VisitorDetailContracts.View?): VisitorDetailContracts.Presenter, VisitorDetailContracts.InteractorOutput {
    var interactor: VisitorDetailContracts.Interactor? = VisitorDetailInteractor(this)
    var router: VisitorDetailContracts.Router? = null
    /**
     * Set by prepare and required to be non-null by onOnlineData when it fetches the status log.
     */
    var uuids: String? = null

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        (view?.getActivityContext() as? Activity)?.let {
            // The router is created only when the view's context is an Activity; otherwise router
            // calls such as gotoDashboard do nothing.
            router = VisitorDetailRouter(it)
        }
    }

    override fun onDestroy() {
        view = null
        interactor?.unregister()
        interactor = null
        router?.unregister()
        router = null
    }

    override fun prepare(uuid: String?) {
        uuids = uuid
        interactor?.getLocalData(true, uuid)
    }

    override fun fetchStatusLog(uuid: String?) {
        uuid?.let {
            if (Support.isNetworkConnected(view?.getActivityContext()!!))
                interactor?.fetchStatusOnline(it)
            else
                view?.dialog("Error", "Connection failed.")
        }
    }

    override fun newVisitorOnBack() {
        router?.gotoDashboard()
    }

    override fun onLocalData(visitor: Visitor?, logs: MutableList<VisitorStatusLog>?, online: Boolean, uuid: String?) {
        visitor?.let { view?.setFetch(it) }
        if (online)
            // prepare passes true, so from there this starts the refresh rather than showing the
            // connection dialog.
            fetchData(uuid)
        else
            view?.dialog("Error", "Connection failed.")
    }

    private fun fetchData(uuid: String?) {
        val context = view?.getActivityContext()!!

        // The cached QR is shown before any network check, so an offline screen still gets its
        // image; when offline, no request is made and no dialog is shown.
        uuid?.let { checkLocalQrImage(it) }
        if (Support.isNetworkConnected(context))
            interactor?.getOnlineData(uuid)
    }

    override fun onOnlineData(visitor: Visitor?) {
        visitor?.let {
            if (it.qrCode != null && it.uuid != null)
                // Both values are needed because uuid names the cache file and qrCode is the
                // download URL.
                getQrImage(it.qrCode!!, it.uuid!!)
            view?.setFetch(it)
        }
        interactor?.fetchStatusOnline(uuids!!)
    }

    override fun statusFetched(list: MutableList<VisitorStatusLog>) {
        view?.appendLog(list)
    }

    override fun onDataFetchedFailed(title: String?, message: String?) {
        view?.dialog(title, message)
    }

    private fun checkLocalQrImage(uuid: String) {
        val context = view?.getActivityContext()!!
        val file = File(Support.getCacheDir(context), uuid)

        // A missing or undecryptable cache file is ignored here; unlike getQrImage, this never
        // falls back to downloading.
        if (file.exists()) {
            try {
                val ba = Crypt.decryptByteArray("CRYPT_KEY_PLACEHOLDER", file.readBytes())
                val bmp = BitmapFactory.decodeByteArray(ba, 0, ba.size)
                view?.setQrCode(bmp)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun getQrImage(url: String, uuid: String) {
        val context = view?.getActivityContext()!!
        val file = File(Support.getCacheDir(context), uuid)

        if (file.exists()) {
            try {
                val ba = Crypt.decryptByteArray("CRYPT_KEY_PLACEHOLDER", file.readBytes())
                val bmp = BitmapFactory.decodeByteArray(ba, 0, ba.size)
                view?.setQrCode(bmp)
            } catch (e: Exception) {
                // A cache file that fails to read or decrypt is treated as absent, and the image
                // is downloaded again, which overwrites the file.
                interactor?.getQrImage(url, uuid)
                e.printStackTrace()
            }
        } else
            interactor?.getQrImage(url, uuid)
    }

    override fun onQrImageFetched(qrByteArray: ByteArray?, uuid: String?) {
        val context = view?.getActivityContext()!!
        val file = File(Support.getCacheDir(context), uuid)

        qrByteArray?.let {
            // A null or empty download leaves both the cache and the view unchanged.
            if (it.isNotEmpty()) {
                // The cached copy is stored encrypted; the view gets the plain image
                val temp = Crypt.encryptByteArray("CRYPT_KEY_PLACEHOLDER", it)

                try {
                    FileOutputStream(file).use { fos ->
                        fos.write(temp)
                        fos.flush()
                    }
                } catch (e: Exception) {
                    // A failed cache write is only logged; the downloaded image is still shown
                    // below.
                    e.printStackTrace()
                }

                val bmp = BitmapFactory.decodeByteArray(qrByteArray, 0, qrByteArray.size)
                view?.setQrCode(bmp)
            }
        }
    }
}
