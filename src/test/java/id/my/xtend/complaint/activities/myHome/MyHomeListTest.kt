/*
 * Tests the My Home list screen against accounts made through MyHome. It covers sign-in from the
 * dashboard tile and the session values stored, each status change with its stored code, refused
 * sign-ins, a refused status change, and a long device list. The test starts each screen itself
 * from the intent the previous screen recorded, and StubServer is stopped after every test.
 */
package id.my.xtend.complaint.activities.myHome

import android.view.View
import android.widget.ListView
import id.my.xtend.complaint.R
import id.my.xtend.complaint.activities.dashboard.DashboardActivity
import id.my.xtend.complaint.activities.myHomeList.MyHomeListActivity
import id.my.xtend.complaint.entities.DataPair
import id.my.xtend.complaint.support.App
import id.my.xtend.complaint.support.StubServer
import io.realm.Realm
import my.net.pelvotro.genietemplate.Cell.ContainerWithRightStatus
import my.net.pelvotro.genietemplate.Cell.MenuWithLeftIconAndArrow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** J55: My Home sign-in to the alarm server, the account, its devices, arm/disarm/stay/clear. */
@RunWith(RobolectricTestRunner::class)
class MyHomeListTest {

    @After
    fun tearDown() = StubServer.stop()

    /**
     * Reads one key/value row from Realm, where null means the key was never stored.
     */
    private fun pair(key: String) = Realm.getDefaultInstance().where(DataPair::class.java).equalTo("key", key).findFirst()

    /**
     * Opens the status menu from the floating button and presses the given option in the dialog it
     * shows.
     */
    private fun status(home: MyHomeListActivity, option: Int) {
        MyHome.click(MyHome.surveillance(home).requireView(), R.id.deviceStatusFloat)
        ShadowDialog.getLatestDialog().findViewById<View>(option).performClick()
        App.waitFor { true }
    }

    @Test
    fun signsInFromTheHomeTileAndArmsTheDevice() {
        // App.signIn gives the dashboard a stored session, and the alarm account comes separately
        // from MyHome.account.
        App.reset(); App.signIn()
        val (user, devices) = MyHome.account()
        val dashboard = App.start(DashboardActivity::class.java).get()
        App.waitFor(what = "My Home tile") { "My Home" in App.texts(dashboard) }
        App.click(dashboard.window.decorView, "My Home")
        val home = App.start(MyHomeListActivity::class.java, App.nextStarted(dashboard)).get()
        MyHome.signIn(user)
        App.waitFor(what = "device") { MyHome.storedDevices().size == 1 }
        val screen = MyHome.surveillance(home).requireView()
        assertEquals(user, screen.findViewById<ContainerWithRightStatus>(R.id.selectedAccount).titleText)
        assertEquals(devices[0], screen.findViewById<MenuWithLeftIconAndArrow>(R.id.selectedDevice).titleText)
        assertEquals("Disarm", MyHome.text(screen, R.id.deviceCurrentState))
        assertEquals(user, pair("MonsterUsername")!!.valueString)
        // After signing in a normal account, the stored type is 9, the P2P flag is true and no
        // password key row exists.
        assertEquals(9L, pair("MonsterUserType")!!.valueLong)
        assertEquals(true, pair("MonsterHasPeer2Peer")!!.valueBoolean)
        assertNull(pair("MonsterLoginPasswordKey"))
        // The label and stored code pair up as Arm 3, Home 2 and Disarm 1. The list ends on Arm,
        // so the clear below starts from an armed device.
        for ((option, label, state) in listOf(Triple(R.id.changeStatusArm, "Arm", "3"), Triple(R.id.changeStatusStay, "Home", "2"),
                Triple(R.id.changeStatusDisarm, "Disarm", "1"), Triple(R.id.changeStatusArm, "Arm", "3"))) {
            status(home, option)
            assertEquals(label, MyHome.text(screen, R.id.deviceCurrentState))
            assertEquals(state, MyHome.storedDevices()[0].alarmState)
        }
        // Clearing an alarm keeps the arm state on the server.
        status(home, R.id.changeStatusCancel)
        assertEquals("3", MyHome.storedDevices()[0].alarmState)
    }

    @Test
    fun refusedSignInsAndStatusChangesSayWhy() {
        MyHome.reset()
        val (user, devices) = MyHome.account()
        val home = App.start(MyHomeListActivity::class.java).get()
        MyHome.signIn(user, "wrong")
        assertEquals("The account or password is not valid", MyHome.answer())
        MyHome.signIn("nobody@home.test")
        assertEquals("The account or password is not valid", MyHome.answer())
        // A one-space password gets the empty-field string rather than the server's refusal text,
        // and so far no username row has been stored.
        MyHome.signIn(user, " ")
        assertEquals(home.getString(R.string.empty_userid_password), MyHome.answer())
        assertNull(pair("MonsterUsername"))
        MyHome.signIn(user)
        App.waitFor { MyHome.storedDevices().size == 1 }
        // The device is gone from the server (Err 03): the state stays and the screen says so.
        MyHome.ask("DelDev", mapOf("ReqAccount" to user, "DevId" to devices[0]))
        // The device is still stored locally but gone from the server, so arming shows the generic
        // message while the label and stored code stay at Disarm and 1.
        status(home, R.id.changeStatusArm)
        assertEquals(home.getString(R.string.something_wrong), MyHome.answer())
        assertEquals("Disarm", MyHome.text(MyHome.surveillance(home).requireView(), R.id.deviceCurrentState))
        assertEquals("1", MyHome.storedDevices()[0].alarmState)
    }

    @Test
    fun listsEveryPageOfDevices() {
        MyHome.reset()
        // With eleven devices, every id must end up in the store, compared as a set so order does
        // not matter.
        val (user, devices) = MyHome.account(devices = 11)
        val home = MyHome.open(user, 11)
        assertEquals(devices.toSet(), MyHome.storedDevices().map { it.devId }.toSet())
        MyHome.click(MyHome.surveillance(home).requireView(), R.id.selectedDevice)
        val picker = MyHome.all(ShadowDialog.getLatestDialog().window!!.decorView, ListView::class.java)[0].adapter
        val names = (0 until picker.count).map { picker.getItem(it).toString() }
        // Device order in the picker is not fixed, so all but the last entry are sorted, and the
        // last must be Manage device.
        assertEquals(devices.sorted() + "Manage device", names.dropLast(1).sorted() + names.last())
    }
}
