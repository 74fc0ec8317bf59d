/*
 * Tests the dashboard's Account tab: the profile texts, the QR code with its encrypted cache file,
 * renewing the code, the menu links and logout. The second test stops the stub server after a
 * first load and checks that a new dashboard still shows the code and the name. A failed renewal
 * must keep the cached code and report a connection problem. The started helper waits until the
 * dashboard's next started intent names the expected activity class.
 */
package id.my.xtend.complaint.fragments.account

import android.app.Activity
import android.content.Intent
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import id.my.personne.library.Crypt
import id.my.xtend.complaint.R
import id.my.xtend.complaint.activities.accountFamily.AccountFamilyActivity
import id.my.xtend.complaint.activities.dashboard.DashboardActivity
import id.my.xtend.complaint.activities.help.HelpActivity
import id.my.xtend.complaint.activities.login.LoginActivity
import id.my.xtend.complaint.libraries.Support
import id.my.xtend.complaint.requests.RequestClient
import id.my.xtend.complaint.support.App
import id.my.xtend.complaint.support.StubServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** J9: the dashboard's Account tab. */
@RunWith(RobolectricTestRunner::class)
class AccountTabTest {

    @Before
    fun setUp() = App.reset()

    private fun started(from: Activity, type: Class<*>) =
        App.waitFor(what = type.simpleName) { App.nextStarted(from)?.component?.className == type.name }

    /**
     * Checks the bytes at indexes 1 to 3 for the letters P, N and G, and needs more than 8 bytes
     * in all. Index 0 is not checked.
     */
    private fun isPng(b: ByteArray) = b.size > 8 && b[1] == 'P'.code.toByte() && b[2] == 'N'.code.toByte() && b[3] == 'G'.code.toByte()

    @Test
    fun profileAndCachedQrRenewMenusAndLogout() {
        App.signIn()
        val d = App.start(DashboardActivity::class.java).get()
        val qr = d.findViewById<ImageView>(R.id.account_qr_image)
        App.waitFor(what = "QR code") { qr.drawable != null }
        assertTrue(App.texts(d).containsAll(listOf("RINA HASSAN", "Resident", "+60121111111", "Demo Residence")))
        // The cache file sits in the app's cache directory and is named after the signed-in user's
        // uuid.
        val cache = File(Support.getCacheDir(d), App.me()!!.uuid!!)
        val stored = cache.readBytes()
        // The stored bytes do not read as PNG, but decrypting them with the key does, so the code
        // is kept only in encrypted form.
        assertFalse(isPng(stored))
        assertTrue(isPng(Crypt.decryptByteArray("YOUR_QR_CACHE_KEY", stored)))

        val before = RequestClient().meService.getDetailMe().blockingFirst().qrCode
        val renew = d.findViewById<TextView>(R.id.account_qr_generate)
        renew.performClick()
        // The renew control is disabled while a renewal runs, so its being enabled again marks the
        // end of the request.
        App.waitFor(what = "renewed QR code") { renew.isEnabled }
        assertNotEquals(before, RequestClient().meService.getDetailMe().blockingFirst().qrCode)
        // A new code must also replace the cached file's contents, not only the one on the server.
        assertFalse(stored.contentEquals(cache.readBytes()))

        App.click(d.window.decorView, "FAMILY ACCOUNTS")
        started(d, AccountFamilyActivity::class.java)
        App.click(d.window.decorView, "HELP")
        started(d, HelpActivity::class.java)

        d.findViewById<android.view.View>(R.id.account_logout_relative).performClick()
        // Logout needs the confirm button in the dialog; after that the login screen starts and
        // there is no current user.
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.view_dialog_logout_ok_button).performClick()
        started(d, LoginActivity::class.java)
        assertNull(App.me())
    }

    @Test
    fun theQrCodeComesFromTheEncryptedCacheWhenTheServerIsGone() {
        App.signIn()
        val first = App.start(DashboardActivity::class.java).get()
        App.waitFor(what = "QR code") { first.findViewById<ImageView>(R.id.account_qr_image).drawable != null }
        // With the server stopped, anything the new dashboard shows must come from the cache.
        StubServer.stop()
        val again = App.start(DashboardActivity::class.java).get()
        App.waitFor { true }
        assertNotNull(again.findViewById<ImageView>(R.id.account_qr_image).drawable)
        assertTrue(App.texts(again).contains("RINA HASSAN"))
        // Renewing without the server reports the failure and leaves the cached code.
        again.findViewById<TextView>(R.id.account_qr_generate).performClick()
        // Failure also enables the control again, so the same wait works for success and for
        // failure.
        App.waitFor(what = "failure") { again.findViewById<TextView>(R.id.account_qr_generate).isEnabled }
        assertNotNull(again.findViewById<ImageView>(R.id.account_qr_image).drawable)
        assertTrue(App.texts(again).any { it.startsWith("Please check your internet connection") })
        // The failed renewal must not delete the cached file.
        assertEquals(true, File(Support.getCacheDir(again), App.me()!!.uuid!!).exists())
    }
}
