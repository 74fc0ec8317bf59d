/*
 * Builds the XML requests for sign-in, device listing and alarm-state changes and hands them to a
 * single NetManage, whose answers go to the Handler each call is given. It also keeps the account
 * pairs and the device table in Realm. Every Realm method opens the default instance, works in it
 * and closes it before returning, so the only data handed out is a detached copy. login sets the
 * net info on the shared NetManage before its reqTap, and the later reqTap calls in requestDevices
 * and setAlarmState pass no address of their own.
 */
package id.my.xtend.complaint.activities.myHomeList

import android.os.Handler
import id.my.xtend.complaint.R
import id.my.xtend.complaint.entities.DataPair
import id.my.xtend.complaint.entities.MonsterDevice
import id.my.xtend.complaint.libraries.tech.defined.TapDefined
import id.my.xtend.complaint.libraries.tech.struct.StructNetInfo
import id.my.xtend.complaint.libraries.tech.xml.XmlDevice
import id.my.xtend.complaint.ndk.MonsterConst
import id.my.xtend.complaint.ndk.NetManage
import io.realm.Realm

class MyHomeListInteractor(
        var output: MyHomeListContracts.InteractorOutput?
): MyHomeListContracts.Interactor {

    /**
     * One NetManage serves every request here, so the net info given in login is set on the same
     * object that the later requests use.
     */
    private val netManage = NetManage()

    override fun unregister() {
        output = null
    }

    /**
     * The alarm server's address comes from the login server's ServerInfo answer (RegIp, RegPort).
     */
    override fun requestServerInfo(handler: Handler) {
        val nodes = HashMap<String, String?>()
        nodes["CustomId"] = XmlDevice.setS32Value(MonsterConst.LOGIN_CUSTOM_ID)
        // setSimplePara builds the request from the label, the nodes and the ServerInfo array, and
        // when it yields null nothing is sent. reqOnceTap goes to the fixed login address and
        // port, not to the alarm server.
        XmlDevice.setSimplePara("Pat", MonsterConst.THIRD_LABEL.SERVER_INFO.value, nodes, R.array.ServerInfo)?.let {
            netManage.reqOnceTap(handler, MonsterConst.LOGIN_ADDRESS, MonsterConst.LOGIN_PORT, it, TapDefined.CMD_SERVER_INFO)
        }
    }

    override fun login(handler: Handler, domain: String, port: Int, username: String, password: String) {
        val netInfo = StructNetInfo()
        netInfo.domain = domain
        netInfo.port = port
        netInfo.name = username
        // This is set before the request, because reqTap below is passed no address.
        netManage.setNetInfo(netInfo)
        val nodes = HashMap<String, String?>()
        nodes["UserId"] = XmlDevice.setStrValue(username)
        nodes["UserPsw"] = XmlDevice.setPwdValue(password)
        XmlDevice.setSimplePara("Pat", MonsterConst.THIRD_LABEL.LOGIN.value, nodes, R.array.ClientLogin)?.let {
            netManage.reqTap(handler, it, TapDefined.CMD_LOGIN)
        }
    }

    /**
     * Writes the pairs the other My Home screens read: the server (MonsterRegIP, MonsterRegPort),
     * and the account (MonsterUsername, MonsterUserType, MonsterHasPeer2Peer).
     */
    override fun saveAccount(username: String, domain: String, port: Int, userType: Int, p2p: Boolean) {
        val realm = Realm.getDefaultInstance()
        // All five pairs are written in one transaction; port and user type are stored as Long.
        realm.executeTransaction { r ->
            r.insertOrUpdate(listOf(
                pair(MonsterConst.MONSTER_REG_IP) { valueString = domain },
                pair(MonsterConst.MONSTER_REG_PORT) { valueLong = port.toLong() },
                pair(MonsterConst.MONSTER_USERNAME) { valueString = username },
                pair(MonsterConst.MONSTER_USER_TYPE) { valueLong = userType.toLong() },
                pair(MonsterConst.MONSTER_HAS_P2P) { valueBoolean = p2p }))
        }
        realm.close()
    }

    override fun requestDevices(handler: Handler, username: String, mark: Int) {
        val nodes = HashMap<String, String?>()
        nodes["Account"] = XmlDevice.setStrValue(username)
        // mark selects the list: the presenter sends the main mark first and the sub mark
        // afterward.
        nodes["ReqMark"] = XmlDevice.setS32Value(mark)
        XmlDevice.setSimplePara("Pat", MonsterConst.THIRD_LABEL.DEVICE_LIST.value, nodes, R.array.GetDevList)?.let {
            netManage.reqTap(handler, it, TapDefined.CMD_GET_DEV_LIST)
        }
    }

    /**
     * Replaces the stored devices with the list just fetched.
     */
    override fun storeDevices(list: List<MonsterDevice>) {
        val realm = Realm.getDefaultInstance()
        // Delete and insert share one transaction, so both take effect or, if one throws, neither
        // does. An empty list leaves the table empty.
        realm.executeTransaction { r ->
            r.where(MonsterDevice::class.java).findAll().deleteAllFromRealm()
            r.insert(list)
        }
        realm.close()
    }

    override fun localDevices(): MutableList<MonsterDevice> {
        val realm = Realm.getDefaultInstance()
        // copyFromRealm detaches the rows so the list stays usable after close; an empty table
        // gives an empty list.
        val list = realm.copyFromRealm(realm.where(MonsterDevice::class.java).findAll()).toMutableList()
        realm.close()
        return list
    }

    /**
     * status is one of TapDefined.SEND_STATUS_*.
     */
    override fun setAlarmState(handler: Handler, username: String, devId: String, status: Int) {
        val nodes = HashMap<String, String>()
        nodes["ReqAccount"] = XmlDevice.setStrValue(username)
        nodes["DevId"] = XmlDevice.setStrValue(devId)
        // The requested status is sent as a 32-bit value; the state that ends up stored is read
        // later from the answer's AlarmState.
        nodes["Status"] = XmlDevice.setS32Value(status)
        XmlDevice.setSimplePara("Pat", MonsterConst.THIRD_LABEL.ALARM_STATE.value, nodes)?.let {
            netManage.reqTap(handler, it, TapDefined.CMD_SET_ALARM_STATE)
        }
    }

    override fun updateAlarmState(devId: String, alarmState: Int) {
        val realm = Realm.getDefaultInstance()
        realm.executeTransaction { r ->
            r.where(MonsterDevice::class.java).equalTo("devId", devId).findAll().forEach {
                it.alarmState = XmlDevice.changeS32ToStr(alarmState)
            }
        }
        realm.close()
    }

    /**
     * Creates a DataPair with the key set first, then runs fill on it to set one value field, as
     * in pair(MONSTER_REG_PORT) { valueLong = port.toLong() }.
     */
    private fun pair(key: String, fill: DataPair.() -> Unit) = DataPair().apply { this.key = key; fill() }
}
