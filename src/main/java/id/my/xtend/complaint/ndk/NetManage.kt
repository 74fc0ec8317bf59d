/*
 * Wraps one native NetCore handle that sends device requests, and turns the byte buffers passed to
 * NMCallBack into Android Handler messages. build opens the handle, registers this object with the
 * core and starts it. Most request methods open a handle when the stored one is 0, record the
 * Handler that should get the answer, then call the matching NetCore function. NMCallBack looks at
 * the bytes from offset 32 on to treat a buffer as a binary struct reply, JSON text or XML text,
 * decodes it and posts a Message to m_handler, or to m_handlerMain for one XML label. Each request
 * overwrites the single m_handler, so a reply reaches whichever Handler registered last.
 */
package id.my.xtend.complaint.ndk

import android.os.Handler
import android.os.Message
import android.text.TextUtils

import com.seldeto.api.NetCore

import id.my.xtend.complaint.libraries.tech.defined.MsgDefined
import id.my.xtend.complaint.libraries.tech.io.ReverseDataInput
import id.my.xtend.complaint.libraries.tech.struct.StructCameraPara
import id.my.xtend.complaint.libraries.tech.struct.StructCameraVdaPara
import id.my.xtend.complaint.libraries.tech.struct.StructDeviceInfo
import id.my.xtend.complaint.libraries.tech.struct.StructDocument
import id.my.xtend.complaint.libraries.tech.struct.StructHeader
import id.my.xtend.complaint.libraries.tech.struct.StructNetInfo
import id.my.xtend.complaint.libraries.tech.struct.StructNetworkPara
import id.my.xtend.complaint.libraries.tech.struct.StructSmokeSwith
import id.my.xtend.complaint.libraries.tech.struct.StructWifiNetworkPara
import id.my.xtend.complaint.libraries.tech.util.LogUtil
import id.my.xtend.complaint.libraries.tech.util.StreamUtil
import id.my.xtend.complaint.libraries.tech.xml.XmlDevice

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.IOException

class NetManage {
    /**
     * Target for almost every decoded reply. Request methods that take a Handler overwrite it;
     * reqTap without a Handler, setDeviceInfo and fromatHdd leave it as it is.
     */
    private var m_handler: Handler? = null
    private val netCore: NetCore
    /**
     * Native handle value, where 0 means no handle is open. Every lazy-open check compares against
     * 0L, and finalClose and resetManage set it back to 0 so the next check opens a new one.
     */
    private var m_s64NetManage: Long = 0
    /**
     * Set only by reqTapMain. NMCallBack uses it only for XML replies whose third label is
     * GetJurisdiction.
     */
    private var m_handlerMain: Handler? = null
    companion object {
        @Volatile
        private var m_singleton: NetManage? = null
    }

    /**
     * A handle is opened at once, so a new instance is ready for requests without any other call.
     */
    constructor() {
        netCore = NetCore()
        build()
    }

    /**
     * Opens, registers and starts a handle only when none is stored, so calling it again while a
     * handle is open does nothing. The steps run in order because the callback target and the run
     * call both need the handle that NMOpenHandle returns.
     */
    private fun build() {
        if (this.m_s64NetManage == 0L) {
            this.m_s64NetManage = this.netCore.NMOpenHandle(5)
            // Passes this object to the core as its callback target.
            this.netCore.NMSetCallBack(this.m_s64NetManage, this)
            this.netCore.NMStartRun(this.m_s64NetManage)
        }
    }

    /**
     * Returns the shared instance and creates it on first access. The second null check inside the
     * lock stops two threads that both saw null from each creating an instance. Reaching this
     * property needs an instance already, and every instance, shared or not, opens its own handle
     * in the constructor.
     */
    val singleton: NetManage
        get() {
            if (m_singleton == null) {
                synchronized(NetManage::class.java) {
                    if (m_singleton == null) {
                        m_singleton = NetManage()
                    }
                }
            }
            return m_singleton!!
        }

    /**
     * Serializes the struct to bytes and passes them with their length to the core. If
     * serialization throws IOException, the trace is printed and no native call is made.
     */
    fun setNetInfo(stNetInfo: StructNetInfo) {
        try {
            val byteArrayOutputStream: ByteArrayOutputStream = stNetInfo.byteArrayOutputStream
            this.netCore.NMSetNetInfo(this.m_s64NetManage, byteArrayOutputStream.toByteArray(), byteArrayOutputStream.size())
        } catch (e: IOException) {
            e.printStackTrace()
        }

    }

    /**
     * Closes the native handle and zeroes the field, so the next lazy-open check builds a fresh
     * handle.
     */
    fun finalClose() {
        this.netCore.NMCloseHandle(this.m_s64NetManage)
        this.m_s64NetManage = 0L
    }

    /**
     * Opens a handle on demand, so it returns 0 only if NMOpenHandle itself returned 0.
     */
    val manage: Long
        get() {
            if (m_s64NetManage == 0L) {
                build()
            }
            return m_s64NetManage
        }

    /**
     * Returns the stored value without opening a handle, so it can be 0.
     */
    val manageEx: Long
        get() = m_s64NetManage

    /**
     * Zeroes the field without calling NMCloseHandle, so the next lazy-open check opens a new
     * handle while the old value is no longer held here.
     */
    fun resetManage() {
        this.m_s64NetManage = 0L
    }

    /**
     * Sends a command with a byte payload, and its size as length, to the device through the open
     * handle. The reply reaches the given Handler through NMCallBack.
     */
    fun reqTap(handlerActivity: Handler, bytesXml: ByteArray, s32Cmd: Int) {
        this.m_handler = handlerActivity

        if (this.m_s64NetManage == 0L) {
            build()
        }
        this.netCore.NMReqTap(this.m_s64NetManage, bytesXml, bytesXml.size, s32Cmd)
    }

    /**
     * Same as the other reqTap, but leaves m_handler as it is, so any reply goes to the Handler
     * registered last.
     */
    fun reqTap(bytesXml: ByteArray, s32Cmd: Int) {

        if (this.m_s64NetManage == 0L) {
            build()
        }
        this.netCore.NMReqTap(this.m_s64NetManage, bytesXml, bytesXml.size, s32Cmd)
    }

    /**
     * Routes only GetJurisdiction XML replies to this Handler. Other replies still go to
     * m_handler.
     */
    fun reqTapMain(handlerActivity: Handler, bytesXml: ByteArray, s32Cmd: Int) {
        this.m_handlerMain = handlerActivity

        if (this.m_s64NetManage == 0L) {
            build()
        }
        this.netCore.NMReqTap(this.m_s64NetManage, bytesXml, bytesXml.size, s32Cmd)
    }

    /**
     * Passes an explicit IP and port with the payload instead of relying on the handle's stored
     * target.
     */
    fun reqOnceTap(handler: Handler, strIp: String, s32Port: Int, bytesXml: ByteArray, s32Cmd: Int) {
        this.m_handler = handler

        if (this.m_s64NetManage == 0L) {
            build()
        }
        this.netCore.NMReqOnceTap(this.m_s64NetManage, strIp, s32Port, bytesXml, bytesXml.size, s32Cmd)
    }

    /**
     * Decodes one reply buffer. Branch order matters: a head-tag match wins before the JSON and
     * XML tests. A buffer shorter than 34 bytes makes the read of index 33 throw, and the method
     * returns before logging the end line.
     */
    fun NMCallBack(byteData: ByteArray) {
        LogUtil.dLong("NMCallBack String= " + String(byteData))
        val headHigh: Byte
        try {
            headHigh = byteData[33]
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }
        // Bytes 32 and 33 carry the head tag of a binary message
        if ((((headHigh.toInt() and 0xFF) shl 8) + byteData[32]).toChar() == MsgDefined.ALL_HEAD) {
            val byteArrayInputStream = ByteArrayInputStream(byteData)
            val reverseDataInput = ReverseDataInput(DataInputStream(byteArrayInputStream))
            try {
                // Consumes the first 32 bytes, whose string value is discarded, so StructHeader
                // reads from offset 32.
                StreamUtil.readStringGbk(reverseDataInput, 32)
                val message = Message()
                val structHeader = StructHeader()
                structHeader.readObject(reverseDataInput)
                val s32Command = structHeader.command
                // The payload layout is chosen by header length. The first matching size wins, and
                // a length that matches none still sends the message with obj null and arg1 and
                // arg2 at 0. With length 4, arg1 holds the int read next and arg2 is 4.
                if (s32Command == MsgDefined.CMD_R_DEV_PART_PARA) {
                    if (structHeader.length.toInt() == 4) {
                        message.arg1 = reverseDataInput.readInt()
                        message.arg2 = structHeader.length.toInt()
                    } else if (structHeader.length.toInt() == StructWifiNetworkPara.size) {
                        val structWifiNetworkPara = StructWifiNetworkPara()
                        structWifiNetworkPara.readObject(reverseDataInput)
                        message.obj = structWifiNetworkPara
                        message.arg1 = 0
                        message.arg2 = structHeader.length.toInt()
                    } else if (structHeader.length.toInt() == StructNetworkPara.size) {
                        val structNetworkPara = StructNetworkPara()
                        structNetworkPara.readObject(reverseDataInput)
                        message.obj = structNetworkPara
                        message.arg1 = 0
                        message.arg2 = structHeader.length.toInt()
                    } else if (structHeader.length.toInt() == StructCameraVdaPara.getSize()) {
                        val stCameraVdaPara = StructCameraVdaPara()
                        stCameraVdaPara.readObject(reverseDataInput)
                        message.obj = stCameraVdaPara
                        message.arg1 = 0
                        message.arg2 = structHeader.length.toInt()
                    } else if (structHeader.length.toInt() == StructCameraPara.size) {
                        val stCameraPara = StructCameraPara()
                        stCameraPara.readObject(reverseDataInput)
                        message.obj = stCameraPara
                        message.arg1 = 0
                        message.arg2 = structHeader.length.toInt()
                    }

                    // Message fields are filled before this check. When no Handler is set, the
                    // decoded reply is dropped.
                    if (this.m_handler != null) {
                        message.what = structHeader.command.toInt()
                        m_handler!!.sendMessage(message)
                    }
                } else if (s32Command == MsgDefined.CMD_S_DEV_PART_PARA) {
                    if (this.m_handler != null) {
                        // The reply body is one int, copied into arg1.
                        message.arg1 = reverseDataInput.readInt()
                        message.what = structHeader.command.toInt()
                        m_handler!!.sendMessage(message)
                    }
                } else if (s32Command == MsgDefined.CMD_R_DEV_INFO) {
                    // With a length other than StructDeviceInfo.size, the message is still sent,
                    // with only what set.
                    if (structHeader.length.toInt() == StructDeviceInfo.size) {
                        val structDeviceInfo = StructDeviceInfo()
                        structDeviceInfo.readObject(reverseDataInput, StructDeviceInfo.size)
                        message.obj = structDeviceInfo
                        message.arg1 = 0
                        message.arg2 = structHeader.length.toInt()
                    }
                    if (this.m_handler != null) {
                        message.what = structHeader.command.toInt()
                        m_handler!!.sendMessage(message)
                    }
                } else if (s32Command == MsgDefined.CMD_CMS_SMART_CTRL) {
                    if (this.m_handler != null) {
                        // Skips 12 bytes after the header so the int that follows lands in arg1.
                        StreamUtil.readStringGbk(reverseDataInput, 12)
                        val s32Info = reverseDataInput.readInt()
                        message.arg1 = s32Info
                        message.what = MsgDefined.CMD_CMS_SMART_CTRL.toInt()
                        // Only logs. With a 63-byte buffer, 63 - 56 - 7 = 0, so the line is logged
                        // and the message is sent anyway.
                        if (byteData.size - 56 - 7 <= 0) {
                            LogUtil.d("s32InfoLength < 8")
                        }
                        m_handler!!.sendMessage(message)
                    }
                } else if (s32Command == MsgDefined.CMD_R_SMOKE_SWITH) {
                    LogUtil.d("CMD_R_SMOKE_SWITH")
                    if (this.m_handler != null) {
                        message.what = MsgDefined.CMD_R_SMOKE_SWITH.toInt()
                        val structSmokeSwith = StructSmokeSwith()
                        structSmokeSwith.readObject(reverseDataInput)
                        message.obj = structSmokeSwith
                        m_handler!!.sendMessage(message)
                    }
                } else if (s32Command == MsgDefined.CMD_CTRL_SMOKE_SWITH) {
                    LogUtil.d("CMD_CTRL_SMOKE_SWITH")
                    if (this.m_handler != null) {
                        message.what = MsgDefined.CMD_CTRL_SMOKE_SWITH.toInt()
                        // The first int is discarded and the second becomes arg1.
                        reverseDataInput.readInt()
                        val s32Info = reverseDataInput.readInt()
                        message.arg1 = s32Info
                        m_handler!!.sendMessage(message)
                    }
                } else if (s32Command == MsgDefined.CMD_ANDROID_HOST_JSON) {
                    LogUtil.d("CMD_ANDROID_HOST_JSON")
                    if (this.m_handler != null) {
                        message.what = MsgDefined.CMD_ANDROID_HOST_JSON.toInt()
                        val strTemp = String(byteData)
                        // The whole buffer is decoded with the platform charset and the first 52
                        // characters are dropped. The rest goes to the Handler as a String.
                        val strJson = strTemp.substring(52, strTemp.length)
                        message.obj = strJson
                        message.what = MsgDefined.CMD_ANDROID_HOST_JSON.toInt()

                        m_handler!!.sendMessage(message)
                    }
                } else {
                    LogUtil.d("CMD=" + structHeader.command)
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }

        } else if (byteData[32] == '{'.code.toByte() && byteData[byteData.size - 1] == '}'.code.toByte()) {
            LogUtil.d("NMCallBack Json")
            if (this.m_handler != null) {
                val stringTmep = String(byteData)
                // Drops the first 32 characters so obj holds only the JSON text. When m_handler is
                // null, the method returns before the end log.
                val stringJson = stringTmep.substring(32, stringTmep.length)
                val msg = Message()
                msg.obj = stringJson
                msg.what = MsgDefined.CMD_JSON.toInt()
                LogUtil.d("Json=" + stringJson)
                m_handler!!.sendMessage(msg)
            } else {
                LogUtil.d("m_handler is null")
                return
            }
        } else if (byteData[32] == '<'.code.toByte() && byteData[byteData.size - 1] == '>'.code.toByte()) {
            val inputXml = ByteArrayInputStream(byteData)
            // This is the same stream object, not a copy, so whatever reverseDataInput has already
            // consumed is not seen again by the parser.
            val repeatInputXml = inputXml
            val reverseDataInput = ReverseDataInput(DataInputStream(inputXml))
            try {
                StreamUtil.readStringGbk(reverseDataInput, 32)
                // A null document or a label array that is too short ends the method silently,
                // apart from the log line, without sending anything.
                val document = XmlDevice.parseInStreamToDoc(repeatInputXml)
                if (document == null) {
                    LogUtil.d("Document is null")
                    return
                }
                val arrayLabels = XmlDevice.getXmlLabel(document)
                // The third label picks the receiving Handler, so at least three labels with a
                // non-empty third one are needed.
                if (arrayLabels == null || arrayLabels.size < 3 || TextUtils.isEmpty(arrayLabels[2])) {
                    LogUtil.d("ArrayLabels is null or ArrayLabels.length < 3 !")
                    return
                }
                val message = Message()
                val stXml = StructDocument()
                stXml.document = document
                stXml.arrayLabels = arrayLabels
                message.obj = stXml
                message.what = MsgDefined.CMD_XML.toInt()
                // Only this label goes to m_handlerMain. Every other XML reply goes to m_handler,
                // and a missing target Handler returns without sending.
                if ("GetJurisdiction" == arrayLabels[2]) {
                    if (this.m_handlerMain == null) {
                        LogUtil.e("m_handler is null !")
                        return
                    }
                    m_handlerMain!!.sendMessage(message)
                } else {
                    if (this.m_handler == null) {
                        LogUtil.d("m_handler is null !")
                        return
                    }
                    m_handler!!.sendMessage(message)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        } else {
            LogUtil.d("New data! ")
        }

        // Logged after every branch that does not return early.
        LogUtil.d("NMCallBack End")
    }


    /**
     * Asks the core for network parameters. The reply arrives through NMCallBack and, for the
     * matching command, is decoded by header length.
     */
    fun reqGetNetworkPara(handlerActivity: Handler) {
        this.m_handler = handlerActivity
        if (this.m_s64NetManage == 0L) {
            build()
        }
        this.netCore.NMGetNetworkPara(this.m_s64NetManage)
    }


    /**
     * Like the getters, this opens a handle when none exists. If serialization throws,
     * stream stays null and the !! throws NullPointerException.
     */
    fun reqSetNetworkPara(handler: Handler, networkPara: StructNetworkPara) {
        this.m_handler = handler
        var stream: ByteArrayOutputStream? = null
        try {
            stream = networkPara.getByteArrayOutputStream()
        } catch (e: IOException) {
            e.printStackTrace()

        }

        if (this.m_s64NetManage == 0L) {
            build()
        }
        this.netCore.NMSetNetworkPara(this.m_s64NetManage, stream!!.toByteArray(), stream.size())
    }


    fun reqGetCameraVdaPara(handlerActivity: Handler) {
        this.m_handler = handlerActivity
        if (this.m_s64NetManage == 0L) {
            build()
        }
        this.netCore.NMGetCameraVdaPara(this.m_s64NetManage)
    }


    /**
     * Serializes the struct and sends it with its length. If serialization throws, stream stays
     * null and the !! below throws NullPointerException.
     */
    fun reqSetCameraVdaPara(handler: Handler, cameraVdaPara: StructCameraVdaPara) {
        this.m_handler = handler
        var stream: ByteArrayOutputStream? = null
        try {
            stream = cameraVdaPara.getByteArrayOutputStream()
        } catch (e: IOException) {
            e.printStackTrace()
        }

        this.netCore.NMSetCameraVdaPara(this.m_s64NetManage, stream!!.toByteArray(), stream.size())
    }

    /**
     * The reply is decoded into StructCameraPara only when the header length equals
     * StructCameraPara.size and no earlier size check matched.
     */
    fun reqGetCameraPara(handlerActivity: Handler) {
        this.m_handler = handlerActivity
        if (this.m_s64NetManage == 0L) {
            build()
        }
        this.netCore.NMGetCameraPara(this.m_s64NetManage)
    }


    fun reqSetCameraPara(handler: Handler, cameraPara: StructCameraPara) {
        this.m_handler = handler
        var stream: ByteArrayOutputStream? = null
        try {
            stream = cameraPara.getByteArrayOutputStream()
        } catch (e: IOException) {
            e.printStackTrace()
        }

        this.netCore.NMSetCameraPara(this.m_s64NetManage, stream!!.toByteArray(), stream.size())
    }

    /**
     * Sends the payload and command through NMReqServerJson, with the reply going to the given
     * Handler.
     */
    fun reqServerJson(handlerActivity: Handler, bytesXml: ByteArray, s32Cmd: Int) {
        this.m_handler = handlerActivity

        if (this.m_s64NetManage == 0L) {
            build()
        }
        this.netCore.NMReqServerJson(this.m_s64NetManage, bytesXml, bytesXml.size, s32Cmd)
    }

    /**
     * Like reqServerJson but without a command value, so only the bytes and their length are
     * passed.
     */
    fun reqJson(handlerActivity: Handler, bytesXml: ByteArray) {
        this.m_handler = handlerActivity
        if (this.m_s64NetManage == 0L) {
            build()
        }
        this.netCore.NMReqJson(this.m_s64NetManage, bytesXml, bytesXml.size)
    }

    /**
     * Opens a handle if none is open.
     */
    fun setDeviceInfo(strUserId: String) {
        if (this.m_s64NetManage == 0L) {
            build()
        }
        this.netCore.NMSetDeviceInfo(this.m_s64NetManage, strUserId)
    }

    /**
     * A reply whose header length equals StructDeviceInfo.size arrives as a StructDeviceInfo in
     * obj.
     */
    fun reqGetDevInfo(handlerActivity: Handler) {
        this.m_handler = handlerActivity
        if (this.m_s64NetManage == 0L) {
            build()
        }
        this.netCore.NMGetDevInfo(this.m_s64NetManage)
    }

    /**
     * Registers the Handler and asks the core for the smoke device group.
     */
    fun reqGetSmokeDevGroup(handlerActivity: Handler) {
        this.m_handler = handlerActivity
        if (this.m_s64NetManage == 0L) {
            build()
        }
        this.netCore.NMGetSmokeDevGroup(this.m_s64NetManage)
    }

    /**
     * Passes the device number and the open flag to the core unchanged. The CMD_CTRL_SMOKE_SWITH
     * reply carries its result int in arg1.
     */
    fun reqCtrlSmoke(handlerActivity: Handler, s32DevNo: Int, s32IsOpen: Int) {
        this.m_handler = handlerActivity
        if (this.m_s64NetManage == 0L) {
            build()
        }
        this.netCore.NMCtrlSmoke(this.m_s64NetManage, s32DevNo, s32IsOpen)
    }

    /**
     * Registers no Handler, so any reply goes to whichever Handler was set last.
     */
    fun fromatHdd() {
        if (this.m_s64NetManage == 0L) {
            build()
        }
        this.netCore.NMFromatHdd(this.m_s64NetManage)
    }

}
