package id.my.xtend.complaint.activities.myHome

import android.app.AlertDialog
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import androidx.recyclerview.widget.RecyclerView
import android.widget.TextView
import id.my.xtend.complaint.R
import id.my.xtend.complaint.activities.myHomeList.MyHomeListActivity
import id.my.xtend.complaint.activities.myHomeManageDevice.ManageDeviceActivity
import id.my.xtend.complaint.adapter.myHomeManageDevice.Adapter
import id.my.xtend.complaint.entities.MonsterDevice
import id.my.xtend.complaint.fragments.myHome.surveillance.SurveillanceFragment
import id.my.xtend.complaint.libraries.tech.customView.VideoView
import id.my.xtend.complaint.libraries.tech.struct.StructDocument
import id.my.xtend.complaint.libraries.tech.xml.XmlDevice
import id.my.xtend.complaint.ndk.MonsterConst
import id.my.xtend.complaint.ndk.NetManage
import id.my.xtend.complaint.support.App
import io.realm.Realm
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog

/**
 * Test support for My Home: accounts and devices made on the native stand-in's alarm server through
 * the app's own NetManage (the server keeps them for the JVM, so every name is new), the sign-in
 * dialog, and what the surveillance screen shows.
 */
object MyHome {
    const val PASSWORD = "pw1"
    private var n = 0

    fun name(prefix: String = "user") = "$prefix${System.nanoTime() % 100000}x${n++}@home.test"

    /** An empty store, on a device with its ANDROID_ID (the app's device UUID comes from it). */
    fun reset() {
        Realm.getDefaultInstance().executeTransaction { it.deleteAll() }
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "5d3c0ffee0dd1e01")
    }

    /** One request to the alarm server, answered fields by label. */
    fun ask(third: String, fields: Map<String, String>): HashMap<String, String> {
        var doc: StructDocument? = null
        val nodes = HashMap<String, String?>(fields.mapValues { (k, v) -> if (k in INTS) XmlDevice.setS32Value(v.toInt()) else XmlDevice.setStrValue(v) })
        NetManage().reqOnceTap(Handler(Looper.getMainLooper()) { doc = it.obj as? StructDocument ?: doc; true },
            MonsterConst.LOGIN_ADDRESS, MonsterConst.LOGIN_PORT, XmlDevice.setSimplePara("Pat", third, nodes, null as Array<String>?)!!, 0)
        App.waitFor(what = third) { doc != null }
        return XmlDevice.parseThird(doc!!.document!!)
    }

    private val INTS = setOf("UserType", "ReqMark", "Status")

    fun err(answer: Map<String, String>) = XmlDevice.getStrValue(answer["Err"])

    /** A new account (normal user unless [type]) and its devices, all four channels each. */
    fun account(type: Int? = null, devices: Int = 1): Pair<String, List<String>> {
        val user = name()
        check(err(ask("Register", mapOf("Account" to user, "Psw" to PASSWORD) + (type?.let { mapOf("UserType" to "$it") } ?: emptyMap()))) == "00")
        return user to (1..devices).map { addDevice(user, "CAM${n++}X${System.nanoTime() % 100000}") }
    }

    fun addDevice(user: String, id: String): String {
        check(err(ask("AddNewDev", mapOf("ReqAccount" to user, "DevId" to id, "Psw" to id, "Alias" to id))) == "00")
        return id
    }

    /** The ids of [user]'s devices on the server. */
    fun serverDevices(user: String): List<String> {
        val all = mutableListOf<String>()
        var doc: StructDocument? = null
        val net = NetManage()
        val xml = XmlDevice.setSimplePara("Pat", "GetDevList", hashMapOf<String, String?>("Account" to XmlDevice.setStrValue(user), "ReqMark" to XmlDevice.setS32Value(1), "Offset" to XmlDevice.setS32Value(0)), null as Array<String>?)!!
        net.reqTap(Handler(Looper.getMainLooper()) { doc = it.obj as StructDocument; true }, xml, 0)
        App.waitFor { doc != null }
        @Suppress("UNCHECKED_CAST")
        (XmlDevice.parseLnListNoType(doc!!.document!!, doc!!.arrayLabels!!)["Ln"] as List<Map<String, String>>).forEach { all += it["DevId"]!! }
        return all
    }

    fun storedDevices(): List<MonsterDevice> = Realm.getDefaultInstance().let { it.copyFromRealm(it.where(MonsterDevice::class.java).findAll()) }

    fun loginDialog(): AlertDialog = ShadowAlertDialog.getLatestAlertDialog()

    /** The message of the dialog shown last, which OK then closes. */
    fun answer(): String = ShadowAlertDialog.getLatestAlertDialog().let { d ->
        Shadows.shadowOf(d).message.toString().also { d.getButton(AlertDialog.BUTTON_POSITIVE).performClick(); App.waitFor { true } }
    }

    /** Types into the sign-in dialog and presses Sign in. */
    fun signIn(user: String, password: String = PASSWORD) {
        val dialog = loginDialog()
        dialog.findViewById<EditText>(R.id.myHomeLoginUsername).setText(user)
        dialog.findViewById<EditText>(R.id.myHomeLoginPassword).setText(password)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        App.waitFor { true }
    }

    /** Opens My Home as its tile does and signs in; waits for the devices. */
    fun open(user: String, devices: Int = 1): MyHomeListActivity {
        val home = App.start(MyHomeListActivity::class.java).get()
        signIn(user)
        App.waitFor(what = "devices") { storedDevices().size == devices && surveillance(home).view != null }
        return home
    }

    fun surveillance(home: MyHomeListActivity) = home.supportFragmentManager.findFragmentById(R.id.myHomeListContainer) as SurveillanceFragment

    fun text(root: View, id: Int): String = root.findViewById<TextView>(id).text.toString()

    fun <T : View> all(root: View, type: Class<T>): List<T> =
        (if (type.isInstance(root)) listOf(type.cast(root)) else emptyList()) +
            if (root is ViewGroup) (0 until root.childCount).flatMap { all(root.getChildAt(it), type) } else emptyList()

    fun videos(root: View) = all(root, VideoView::class.java)

    /** Picks [item] (a device, or "Manage device") from the My Home device picker. */
    fun choose(home: MyHomeListActivity, item: String) {
        click(surveillance(home).requireView(), R.id.selectedDevice)
        val picker = all(ShadowDialog.getLatestDialog().window!!.decorView, ListView::class.java)[0]
        val row = (0 until picker.adapter.count).first { picker.adapter.getItem(it) == item }
        picker.performItemClick(null, row, row.toLong())
        App.waitFor { true }
    }

    /** The device manager, opened from the picker's last item. */
    fun manage(home: MyHomeListActivity): ManageDeviceActivity {
        choose(home, "Manage device")
        return App.start(ManageDeviceActivity::class.java, App.nextStarted(home)).get()
    }

    fun rows(manager: ManageDeviceActivity): List<String> {
        val adapter = manager.findViewById<RecyclerView>(R.id.recyclerManageDevice).adapter as Adapter
        return adapter.list.map { it.devAlias!! }
    }

    fun click(root: View, id: Int) {
        root.findViewById<View>(id).performClick()
        App.waitFor { true }
    }
}
