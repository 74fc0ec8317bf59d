/*
 * Holds one binary record of registration, alarm and listen-port settings and moves it to and from
 * a stream. writeObject emits the fields in the same order readObject consumes them, so a record
 * written by one reads back through the other. Numbers travel as 16-bit big-endian values and
 * strings as fixed-width blocks sized by the constants at the end. Only the three listen-port
 * fields can be reached from outside.
 */
package id.my.xtend.complaint.libraries.tech.struct

import id.my.xtend.complaint.libraries.tech.util.StreamUtil
import java.io.DataInput
import java.io.DataOutput
import java.io.IOException

class TypeCenterNetwork {
    private var isSwitch = 0
    private var regDomain: String? = null
    private var regPort = 0
    private var alarmDomain: String? = null
    private var alarmPort = 0
    private var deviceId: String? = null
    private var password: String? = null
    private var heartbeat = 0
    var videoListenPt = 0
    var phoneListenPt = 0
    var httpListenPt = 0
    private var platListenPt = 0
    private var reserved: String? = null
    /**
     * Each read must stay in step with the matching write in writeObject: moving or dropping one
     * field shifts every field after it and garbles the rest of the record.
     */
    @Throws(IOException::class)
    fun readObject(dataInput: DataInput) {
        // readChar takes two bytes as an unsigned value, so every numeric field here lands in
        // 0..65535.
        isSwitch = dataInput.readChar().toInt()
        regDomain = StreamUtil.readString8859(dataInput, STR_SIZE_IP)
        regPort = dataInput.readChar().toInt()
        alarmDomain = StreamUtil.readString8859(dataInput, STR_SIZE_IP)
        alarmPort = dataInput.readChar().toInt()
        deviceId = StreamUtil.readString8859(dataInput, STR_SIZE_ID)
        password = StreamUtil.readString8859(dataInput, STR_SIZE_PSW)
        heartbeat = dataInput.readChar().toInt()
        videoListenPt = dataInput.readChar().toInt()
        phoneListenPt = dataInput.readChar().toInt()
        httpListenPt = dataInput.readChar().toInt()
        platListenPt = dataInput.readChar().toInt()
        reserved = StreamUtil.readString8859(dataInput, STR_SIZE_RESERVED)
    }

    @Throws(IOException::class)
    fun writeObject(out: DataOutput) {
        // writeShort keeps only the low 16 bits, so 8080 round-trips unchanged, 70000 is stored
        // and read back as 4464, and -1 comes back as 65535.
        out.writeShort(isSwitch)
        StreamUtil.writeString8859(out, regDomain, STR_SIZE_IP)
        out.writeShort(regPort)
        StreamUtil.writeString8859(out, alarmDomain, STR_SIZE_IP)
        out.writeShort(alarmPort)
        StreamUtil.writeString8859(out, deviceId, STR_SIZE_ID)
        StreamUtil.writeString8859(out, password, STR_SIZE_PSW)
        out.writeShort(heartbeat)
        out.writeShort(videoListenPt)
        out.writeShort(phoneListenPt)
        out.writeShort(httpListenPt)
        out.writeShort(platListenPt)
        StreamUtil.writeString8859(out, reserved, STR_SIZE_RESERVED)
    }

    override fun toString(): String {
        return ("${javaClass.simpleName}{" +
                "isSwitch = " + isSwitch +
                ", regDomain = '" + regDomain + '\'' +
                ", regPort = " + regPort +
                ", alarmDomain = '" + alarmDomain + '\'' +
                ", alarmPort = " + alarmPort +
                ", deviceId = '" + deviceId + '\'' +
                ", password = '" + password + '\'' +
                ", heartbeat = " + heartbeat +
                ", videoListenPt = " + videoListenPt +
                ", phoneListenPt = " + phoneListenPt +
                ", httpListenPt = " + httpListenPt +
                ", platListenPt = " + platListenPt +
                ", reserved = '" + reserved + '\'' +
                "}, ")
    }

    /**
     * Byte widths of the string fields, passed to both the read and the write of each field, so
     * changing one changes the record layout in both directions.
     */
    private val STR_SIZE_IP = 48
    private val STR_SIZE_ID = 32
    private val STR_SIZE_PSW = 16
    private val STR_SIZE_RESERVED = 12
}
