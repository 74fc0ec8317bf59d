/*
 * Maps a fixed 128-byte software-version block to fields and back. readObject and writeObject walk
 * the fields in the same order: the magic int, four version strings, date, hardware and device
 * name, one channel byte, serial and reserved. The two stay compatible only while that order
 * matches. The widths add up to size: 4 + 4×16 + 3×12 + 1 + 16 + 7 = 128.
 */
package id.my.xtend.complaint.libraries.tech.struct

import id.my.xtend.complaint.libraries.tech.util.StreamUtil
import java.io.DataInput
import java.io.DataOutput

class StructEavsSoftwareVersion {
    var magic: Int = 0

    /**
     * These lateinit strings are filled by readObject. Calling writeObject or toString on a fresh
     * instance throws UninitializedPropertyAccessException.
     */
    lateinit var ubootVersion: String
    lateinit var kernelVersion: String
    lateinit var appVersion: String
    lateinit var rootfsVersion: String
    lateinit var date: String
    lateinit var hardWare: String
    lateinit var deviceName: String
    var channel: Byte = 0
    lateinit var sn: String

    //
    // 保留字符，留作之后扩展使用
    //
    lateinit var reserved: String

    /**
     * These are the field widths passed to StreamUtil. Changing any of them shifts every later
     * field and breaks the 128 total.
     */
    private val STR_SIZE_VERSION = 16
    private val STR_SIZE_OTHER = 12
    private val STR_SIZE_RESERVED = 7


    fun writeObject(out: DataOutput) {
        out.writeInt(magic)
        StreamUtil.writeString8859(out, ubootVersion, STR_SIZE_VERSION)
        StreamUtil.writeString8859(out, kernelVersion, STR_SIZE_VERSION)
        StreamUtil.writeString8859(out, appVersion, STR_SIZE_VERSION)
        StreamUtil.writeString8859(out, rootfsVersion, STR_SIZE_VERSION)
        StreamUtil.writeString8859(out, date, STR_SIZE_OTHER)
        StreamUtil.writeString8859(out, hardWare, STR_SIZE_OTHER)
        StreamUtil.writeString8859(out, deviceName, STR_SIZE_OTHER)
        // DataOutput.write(int) emits only the low eight bits, which matches the single readByte
        // on the read side.
        out.write(channel.toInt())
        StreamUtil.writeString8859(out, sn, STR_SIZE_VERSION)
        StreamUtil.writeString8859(out, reserved, STR_SIZE_RESERVED)
    }

    fun readObject(`in`: DataInput) {
        magic = `in`.readInt()
        ubootVersion = StreamUtil.readString8859(`in`, STR_SIZE_VERSION)
        kernelVersion = StreamUtil.readString8859(`in`, STR_SIZE_VERSION)
        appVersion = StreamUtil.readString8859(`in`, STR_SIZE_VERSION)
        rootfsVersion = StreamUtil.readString8859(`in`, STR_SIZE_VERSION)
        date = StreamUtil.readString8859(`in`, STR_SIZE_OTHER)
        hardWare = StreamUtil.readString8859(`in`, STR_SIZE_OTHER)
        deviceName = StreamUtil.readString8859(`in`, STR_SIZE_OTHER)
        channel = `in`.readByte()
        sn = StreamUtil.readString8859(`in`, STR_SIZE_VERSION)
        reserved = StreamUtil.readString8859(`in`, STR_SIZE_RESERVED)
    }

    override fun toString(): String {
        return ("{magic = " + magic + ", ubootVersion  = '" + ubootVersion + "', kernelVersion = '" + kernelVersion + "', appVersion = '" + appVersion + "'" +
                ", rootfsVersion = '" + rootfsVersion + "', date = '" + date + "', hardWare = '" + hardWare + "', deviceName = '" + deviceName + "', channel = " + channel.toInt() + ", sn = '" + sn + "'" +
                ", reserved = '" + reserved + "'}")
    }

    companion object {
        val size: Int
            get() = 128
    }
}
