/*
 * Tests the device manager screen for accounts made through MyHome. Each test opens My Home signed
 * in as a new user and reaches the manager through the device picker. The first test checks two
 * listed devices, a third added on the server and shown after pull-to-refresh, and a delete
 * through the row's confirm dialog. It then checks that the list, the server and the local store
 * agree. The second test checks that a ten-device USER_AREA account lists all ten.
 */
package id.my.xtend.complaint.activities.myHome

import android.app.AlertDialog
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import id.my.xtend.complaint.R
import id.my.xtend.complaint.activities.myHomeManageDevice.ManageDeviceActivity
import id.my.xtend.complaint.libraries.tech.defined.TapDefined
import id.my.xtend.complaint.support.App
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog

/** J58: the device manager lists, refreshes and deletes the account's devices. */
@RunWith(RobolectricTestRunner::class)
class ManageDeviceTest {

    @Before
    fun setUp() = MyHome.reset()

    /** The pull-to-refresh gesture. */
    private fun pull(manager: ManageDeviceActivity) {
        val swipe = manager.findViewById<SwipeRefreshLayout>(R.id.swipeManageDevice)
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        App.waitFor(what = "refresh") { !swipe.isRefreshing }
    }

    private fun delete(manager: ManageDeviceActivity, device: String) {
        val list = manager.findViewById<RecyclerView>(R.id.recyclerManageDevice)
        // Rows are found among the RecyclerView's children, so this waits until one child is laid
        // out per adapter entry.
        App.waitFor { list.childCount == MyHome.rows(manager).size }
        val row = (0 until list.childCount).map { list.getChildAt(it) }.first { MyHome.text(it, R.id.titleMultiButton) == device }
        row.findViewById<View>(R.id.deleteMultiButton).performClick()
        // Deleting asks for confirmation, and only the positive button of the latest dialog sends
        // the request.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        App.waitFor { true }
    }

    @Test
    fun listsRefreshesAndDeletesDevices() {
        val (user, devices) = MyHome.account(devices = 2)
        val manager = MyHome.manage(MyHome.open(user, 2))
        assertEquals(devices.sorted(), MyHome.rows(manager).sorted())
        val added = MyHome.addDevice(user, "CAMNEW" + System.nanoTime() % 100000)
        pull(manager)
        assertEquals((devices + added).sorted(), MyHome.rows(manager).sorted())
        delete(manager, devices[0])
        App.waitFor(what = "deleted") { MyHome.rows(manager).size == 2 }
        assertEquals(listOf(devices[1], added).sorted(), MyHome.rows(manager).sorted())
        assertEquals(listOf(devices[1], added).sorted(), MyHome.serverDevices(user).sorted())
        assertEquals(listOf(devices[1], added).sorted(), MyHome.storedDevices().map { it.devId!! }.sorted())
        // A device already gone from the server (Err 03) is refused and stays listed.
        MyHome.ask("DelDev", mapOf("ReqAccount" to user, "DevId" to added))
        // This delete meets a server refusal, so its dialog is read and closed by MyHome.answer.
        delete(manager, added)
        assertEquals("The device could not be deleted.", MyHome.answer())
        assertEquals(listOf(devices[1], added).sorted(), MyHome.rows(manager).sorted())
    }

    @Test
    fun anAreaUsersPagedListStaysMainDevices() {
        // The stored copies of all ten devices must be main devices, with subDevice false on each.
        val (user, devices) = MyHome.account(type = TapDefined.USER_AREA, devices = 10)
        val manager = MyHome.manage(MyHome.open(user, 10))
        pull(manager)
        App.waitFor(what = "10 devices") { MyHome.rows(manager).size == 10 }
        assertEquals(devices.sorted(), MyHome.rows(manager).sorted())
        assertEquals(10, MyHome.storedDevices().size)
        assertFalse(MyHome.storedDevices().any { it.subDevice })
    }
}
