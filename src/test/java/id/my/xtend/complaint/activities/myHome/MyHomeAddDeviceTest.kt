/*
 * Tests the add-device screen reached from the device manager's add button. Each case starts that
 * screen from the intent the manager launched for a result and hands its scanner a QR bitmap built
 * with ZXing. It confirms the add dialog when one is expected, then reads the result code, the
 * manager's list, the server and the local store. One test follows a successful add back into the
 * list. The other tries three accepted JSON forms, two refused codes and a duplicate.
 */
package id.my.xtend.complaint.activities.myHome

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import id.my.xtend.complaint.R
import id.my.xtend.complaint.activities.myHomeAddDevice.MyHomeAddDeviceActivity
import id.my.xtend.complaint.activities.myHomeManageDevice.ManageDeviceActivity
import id.my.xtend.complaint.support.App
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

/** J59: adding a device by showing its QR code to the scanner, from the device manager. */
@RunWith(RobolectricTestRunner::class)
class MyHomeAddDeviceTest {

    @Before
    fun setUp() {
        MyHome.reset()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
    }

    private fun qr(text: String): Bitmap {
        // Encodes the text into a 200 by 200 bit matrix, then paints each set module black and
        // every other pixel white.
        val m = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200)
        return Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).apply {
            for (x in 0 until 200) for (y in 0 until 200) setPixel(x, y, if (m[x, y]) Color.BLACK else Color.WHITE)
        }
    }

    /** Shows [code] to the scanner of a new add screen and, when it asks to add [confirm], answers Yes. */
    private fun scan(start: Intent, code: String, confirm: String? = null): MyHomeAddDeviceActivity {
        val add = App.start(MyHomeAddDeviceActivity::class.java, start).get()
        add.scanner!!.scan(qr(code))
        App.waitFor { true }
        // Only an accepted code reaches this confirmation, so refused codes pass null and are
        // checked by their toast instead.
        if (confirm != null) {
            val dialog = ShadowAlertDialog.getLatestAlertDialog()
            assertEquals("Add device $confirm?", shadowOf(dialog).message.toString())
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            App.waitFor { true }
        }
        return add
    }

    private fun opener(manager: ManageDeviceActivity): Intent {
        manager.findViewById<android.view.View>(R.id.addNewManageDevice).performClick()
        // The same intent is later handed back to receiveResult, so the manager's result handling
        // matches its own request.
        return shadowOf(manager).nextStartedActivityForResult.intent
    }

    @Test
    fun addsTheScannedDeviceToTheList() {
        val (user, devices) = MyHome.account()
        val manager = MyHome.manage(MyHome.open(user))
        val start = opener(manager)
        val id = "QRD${System.nanoTime() % 100000}"
        val add = scan(start, """{"D":"$id","T":"2"}""", id)
        App.waitFor(what = "added") { add.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(add).resultCode)
        // Robolectric does not pass results between activities by itself, so the manager is given
        // RESULT_OK for the start intent by hand before waiting for the list to grow.
        shadowOf(manager).receiveResult(start, Activity.RESULT_OK, null)
        App.waitFor(what = "listed") { MyHome.rows(manager).size == 2 }
        assertEquals((devices + id).sorted(), MyHome.rows(manager).sorted())
        assertEquals((devices + id).sorted(), MyHome.serverDevices(user).sorted())
        // With "T":"2" the stored type is 2 shifted left 24 bits, the string "33554432".
        assertEquals((2L shl 24).toString(), MyHome.storedDevices().single { it.devId == id }.devType)
    }

    @Test
    fun readsEachCodeFormAndRefusesTheRest() {
        val (user, _) = MyHome.account(devices = 0)
        val start = opener(MyHome.manage(MyHome.open(user, 0)))
        val n = System.nanoTime() % 100000
        // "Id" with port 18034 is an auto-storage device, registered with a THO prefix.
        for ((code, id) in listOf("""{"Id":"QRI$n","Port":"18034"}""" to "QRI$n", """{"Id":"QRJ$n"}""" to "QRJ$n", """{"DevID":"QRV$n"}""" to "QRV$n")) {
            val add = scan(start, code, id)
            App.waitFor(what = id) { add.isFinishing }
            assertEquals(Activity.RESULT_OK, shadowOf(add).resultCode)
        }
        // Sorted as text, the THO-prefixed id comes after the QR ones because T sorts after Q.
        assertEquals(listOf("QRJ$n", "QRV$n", "THOQRI$n"), MyHome.serverDevices(user).sorted())
        for (code in listOf("""{"Name":"cam"}""", "not json")) {
            val add = scan(start, code)
            // A code without any of the accepted id fields, or one that is not JSON, shows the
            // toast and leaves the screen open. Resetting the toasts keeps the next wait from
            // matching the previous one.
            App.waitFor { ShadowToast.getTextOfLatestToast() == "QR code failed" }
            assertFalse(add.isFinishing)
            ShadowToast.reset()
        }
        // A device that is already added (Err 04) is not added again: the screen stays.
        val again = scan(start, """{"DevID":"QRV$n"}""", "QRV$n")
        // The duplicate still gets the confirmation, but the server's refusal keeps the screen
        // open and the server list at three.
        assertFalse(again.isFinishing)
        assertTrue(MyHome.serverDevices(user).size == 3)
    }
}
