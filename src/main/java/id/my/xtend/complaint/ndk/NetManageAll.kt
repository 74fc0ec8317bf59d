/*
 * Wraps a native network core handle in a single shared instance that registers devices, logs in
 * to them and routes their XML replies to the app. openHandle must run first: it creates the
 * handle and registers this object so the core can call NACallBack, and setServer, setNetInfo and
 * startRun then configure and start it. addDevice records each device id once, registers it with
 * the core and sends a login request on a background thread. NACallBack parses each reply, updates
 * per-device login and mode state, and posts the document to the handler. The login and mode maps
 * are locked on themselves, and a manageAll of 0 means no handle is open.
 */
package id.my.xtend.complaint.ndk

import android.os.Handler
import android.os.Message

import com.seldeto.api.NetCore

import id.my.xtend.complaint.R
import id.my.xtend.complaint.libraries.tech.defined.MsgDefined
import id.my.xtend.complaint.libraries.tech.io.ReverseDataInput
import id.my.xtend.complaint.libraries.tech.struct.StructDocument
import id.my.xtend.complaint.libraries.tech.struct.StructHeader
import id.my.xtend.complaint.libraries.tech.struct.StructNetInfo
import id.my.xtend.complaint.libraries.tech.util.LogUtil
import id.my.xtend.complaint.libraries.tech.util.StreamUtil
import id.my.xtend.complaint.libraries.tech.xml.XmlDevice

import java.io.ByteArrayInputStream
import java.io.DataInputStream
import java.io.IOException

import javax.xml.parsers.DocumentBuilderFactory

/**
 * The private constructor means instances come only from getSingleton.
 */
class NetManageAll private constructor() {

    companion object {
        val LOGIN_FAILURE = 0
        val LOGIN_SUCCESS = 1

        val MODE_RELAY = 0
        val MODE_P2P = 1

        private var m_singleton: NetManageAll? = null

        /**
         * Creates the instance lazily; the second null check inside the lock stops two threads
         * that both passed the first check from each creating one.
         */
        fun getSingleton(): NetManageAll {
            if (m_singleton == null) {
                synchronized(NetManageAll::class.java) {
                    if (m_singleton == null) {
                        m_singleton = NetManageAll()
                    }
                }
            }
            return m_singleton!!
        }
    }

    private val netCore = NetCore()
    /**
     * Maps device id to LOGIN_FAILURE or LOGIN_SUCCESS; written by addDevice and NACallBack, and
     * locked on itself for every access.
     */
    private val m_hmP2pLogin: HashMap<String, Int> = HashMap()
    /**
     * Maps device id to MODE_RELAY or MODE_P2P, with the same writers and locking as the login
     * map.
     */
    private val m_hmP2pMode: HashMap<String, Int> = HashMap()
    /**
     * Maps each device id already added to its password, so addDevice can skip repeats; it is not
     * locked.
     */
    private val m_hmDid: HashMap<String, String> = HashMap()
    /**
     * Native handle from NAOpenHandle; 0 means no handle, and most methods then skip the native
     * call.
     */
    public var manageAll = 0L
    private set
    /**
     * Receives every device XML answer (what CMD_XML, obj a StructDocument).
     */
    var handler: Handler? = null


    /**
     * An unknown id falls back to 0, which equals LOGIN_FAILURE.
     */
    fun getP2pLogin(strDid: String): Int {
        var ret = LOGIN_FAILURE
        try {
            ret = synchronized(m_hmP2pLogin) { m_hmP2pLogin[strDid] } ?: 0
        } catch (e: Exception) {
            e.printStackTrace()
            ret = LOGIN_FAILURE
        }
        return ret
    }

    /**
     * An unknown id falls back to 0, which equals MODE_RELAY.
     */
    fun getP2pMode(strDid: String): Int {
        return synchronized(m_hmP2pMode) { m_hmP2pMode[strDid] } ?: 0
    }

    fun openHandle(
        s32Type: Int
    ) {
        // Opens only while no handle exists, so a repeated call keeps the first handle and its
        // callback registration.
        if (manageAll == 0L) {
            manageAll = netCore.NAOpenHandle(s32Type)
            netCore.NASetCallBack(
                manageAll,
                this
            )
        }
    }

    /**
     * Unlike the other setters, this passes the handle on even when it is 0.
     */
    fun setServer(strP2pAddress: String) {
        netCore.NASetServer(
            manageAll,
            strP2pAddress
        )
    }

    /**
     * Sends the serialised struct bytes together with their length; an IOException is only logged.
     */
    fun setNetInfo(stNetInfo: StructNetInfo) {
        if (manageAll != 0L) {
            try {
                val byteArrayOutputStream = stNetInfo.byteArrayOutputStream
                netCore.NASetNetInfo(
                    manageAll,
                    byteArrayOutputStream.toByteArray(),
                    byteArrayOutputStream.size()
                )
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    fun startRun() {
        if (manageAll != 0L) {
            netCore.NAStartRun(manageAll)
        }
    }

    /**
     * Clears only the id map and the handle value, without a native call; login and mode entries
     * stay readable, and addDevice will accept the same ids again.
     */
    fun resetManageAll() {
        m_hmDid.clear()
        manageAll = 0L
    }

    /**
     * A null or empty id does nothing, and an id already in m_hmDid returns early, so each id gets
     * one login request until reset.
     */
    fun addDevice(strXmlP2pId: String?, strXmlP2pPwd: String) {
        if (strXmlP2pId != null && strXmlP2pId.length != 0) {
            if (m_hmDid.containsKey(strXmlP2pId)) {
                return
            } else {
                m_hmDid[strXmlP2pId] = strXmlP2pPwd
            }
            val stNetInfo = StructNetInfo()
            stNetInfo.did = strXmlP2pId
            stNetInfo.id = "admin"
            stNetInfo.psw = strXmlP2pPwd
            try {
                val byteArrayOutputStream = stNetInfo.byteArrayOutputStream
                netCore.NAAddDev(
                    manageAll,
                    byteArrayOutputStream.toByteArray(),
                    byteArrayOutputStream.size()
                )
            } catch (e: IOException) {
                e.printStackTrace()
            }
            // State is set to failure and relay before the request, so the getters report failure
            // until a successful Login reply arrives.
            synchronized(m_hmP2pLogin) { m_hmP2pLogin[stNetInfo.did] = LOGIN_FAILURE }
            synchronized(m_hmP2pMode) { m_hmP2pMode[stNetInfo.did] = MODE_RELAY }
            // Returns at once; the request runs on its own thread.
            reqLogin(
                stNetInfo.did,
                stNetInfo.id,
                stNetInfo.psw
            )
        }
    }

    fun NACallBack(data: ByteArray) {
        LogUtil.d("NACallBack data = " + data.size)
        // Frames of 8 bytes or fewer are dropped unread.
        if(data.size <= 8) return

        val fis = ByteArrayInputStream(data)
        val rdi = ReverseDataInput(DataInputStream(fis))

        // A 0x55 0xAA prefix marks a header-only frame: it is at most logged, then dropped, and
        // never reaches the handler.
        if(data[0] == 0x55.toByte() && data[1] == 0xaa.toByte()) {
            val sh = StructHeader()
            try {
                sh.readObject(rdi)
                // A header length of 65535 is logged as a timeout for that command.
                if(sh.length.code == 65535){
                    LogUtil.i("CMD 0x" + Integer.toHexString(sh.command.code) + "timeout")
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
            return
        }

        try {
            // A 32-byte device id precedes the XML payload
            val strDid = StreamUtil.readStringGbk(rdi, 32)

            var message = Message()
            // Frames whose id equals this fixed string are ignored completely.
            if (strDid != "0000-000000-00000")
            {
                val dbFactory = DocumentBuilderFactory.newInstance()
                val dBuilder = dbFactory.newDocumentBuilder()
                // Parses the rest of the same stream, so the XML begins right after the id bytes
                // read above.
                val doc = dBuilder.parse(fis)
                val arrayLabels = XmlDevice.getXmlLabel(doc)
                if(arrayLabels.size < 1) return
                // Presence notices are dropped, while NmxOffline resets the device to failure and
                // relay without notifying the handler.
                if(arrayLabels[0] == "Alive" || arrayLabels[0] == "NmxOnline") return
                if (arrayLabels[0] != null && arrayLabels[0] == "NmxOffline")
                {
                    synchronized(m_hmP2pLogin) { m_hmP2pLogin[strDid] = LOGIN_FAILURE }
                    synchronized(m_hmP2pMode) { m_hmP2pMode[strDid] = MODE_RELAY }
                    return
                }
                if(arrayLabels[0] == "Root" && arrayLabels[1] == null) return
                if(arrayLabels[1] == "Alarm" && arrayLabels[2] == "Info") return
                // Only documents with at least three labels go on to dispatch and forwarding.
                if(arrayLabels.size < 3) return
                val sd = StructDocument()
                sd.document = doc
                if (arrayLabels[2] != null) {
                    sd.arrayLabels = arrayLabels
                    // The last label names the command, used when the third label matches none of
                    // the named cases.
                    val strCmd = arrayLabels[arrayLabels.size - 1]
                    // For a Login reply, keep-alive is enabled and the Err value decides the
                    // state: "00" gives LOGIN_SUCCESS plus the mode reported by the core, and
                    // anything else gives failure and relay.
                    if (arrayLabels[2] != null && arrayLabels[2] == "Login")
                    {
                        if (manageAll != 0L)
                        {
                            netCore.NAKeepAlive(
                                manageAll,
                                strDid,
                                true
                            )
                        }
                        val parseMap = XmlDevice.parseThird(sd.document!!)
                        val nodeErr = XmlDevice.getLabelResult(parseMap["Err"])
                        if (nodeErr.equals("00")) {
                            synchronized(m_hmP2pLogin) { m_hmP2pLogin[strDid] = LOGIN_SUCCESS }
                            if (netCore.NAIsP2pMode(
                                    manageAll,
                                    strDid
                                )
                            ) {
                                synchronized(m_hmP2pMode) { m_hmP2pMode[strDid] = MODE_P2P }
                            } else {
                                synchronized(m_hmP2pMode) { m_hmP2pMode[strDid] = MODE_RELAY }
                            }
                        } else {
                            synchronized(m_hmP2pLogin) { m_hmP2pLogin[strDid] = LOGIN_FAILURE }
                            synchronized(m_hmP2pMode) { m_hmP2pMode[strDid] = MODE_RELAY }
                        }
                    }
                    else if (arrayLabels[2] != null && arrayLabels[2] == "CurrentStatus")
                    {
                    }
                    else if(arrayLabels[2] != null && arrayLabels[2] == "SetAlarmStatus")
                    {
                    }
                    else if(arrayLabels[2] != null && arrayLabels[2] == "AreaList")
                    {
                    }
                    else if(strCmd == "AddArea")
                    {
                    }
                    else if(strCmd == "DevList")
                    {
                    }
                    else if(strCmd == "AddDev")
                    {
                    }
                    else if(strCmd == "UpdateDevStatus")
                    {

                    }
                    else if(strCmd == "GetDoorBell")
                    {
                    }
                }
                // Every document that gets this far, login replies included, goes to the handler
                // as CMD_XML with the StructDocument as obj.
                message.what = MsgDefined.CMD_XML.code
                message.obj = sd
                handler?.sendMessage(message)
            }
        }
        catch (e: Exception) {
            e.printStackTrace()
        }

    }


    /**
     * Builds the Client/Login XML on a new thread and leaves out UserId when it is null; nothing
     * is sent if the payload is null or no handle is open.
     */
    public fun reqLogin(strDid: String, strUserId: String?, strPsw: String) {
        Thread(Runnable {
            val arrayLogin = HashMap<String, String?>()
            if (strUserId != null) {
                arrayLogin["UserId"] = XmlDevice.setStrValue(strUserId)
            }
            arrayLogin["UserPsw"] = XmlDevice.setPwdValue(strPsw)
            val byteData = XmlDevice.setSimplePara(
                "Client",
                "Login",
                arrayLogin,
                R.array.ClientLogin
            )
            if (byteData != null && manageAll != 0L) {
                NetCore().NAReqDeviceXmlLogin(
                    manageAll,
                    strDid,
                    byteData,
                    byteData.size
                )
            }
        }).start()
    }

}
