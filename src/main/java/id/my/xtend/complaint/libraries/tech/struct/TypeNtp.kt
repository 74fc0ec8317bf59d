/*
 * Carries NTP client settings that every field keeps private with no accessor, so readObject is
 * the only way in and writeObject or toString the only way out. The record is one switch byte, a
 * text field of width STR_SIZE_IP (47), and then port, time zone and interval as 4-byte big-endian
 * ints. Both methods must keep this order.
 */
package id.my.xtend.complaint.libraries.tech.struct

import id.my.xtend.complaint.libraries.tech.util.StreamUtil
import java.io.DataInput
import java.io.DataOutput
import java.io.IOException

class TypeNtp
{
    private var ntpDomain: String? = null                    // String,字符串
    private var ntpPort = 0                          // Int变量 NTP服务器端口
    private var timeZone = 0                          // Int变量 NTP时区
    private var ntpInterval = 0                       // Int变量 NTP校时自动更新间隔
    private val STR_SIZE_IP = 47                   // 经常会用到的常量

    private var ntpSwitch = 0                       // byte类型,数字变量

    @Throws(IOException::class)
    fun readObject(dataInput: DataInput) {
        // readByte is signed and writeByte keeps the low 8 bits, so any switch byte round-trips.
        ntpSwitch = dataInput.readByte().toInt()
        ntpDomain = StreamUtil.readString8859(dataInput, STR_SIZE_IP)
        // Each readInt takes four bytes, so this block always takes twelve bytes after the text
        // field.
        ntpPort = dataInput.readInt()
        timeZone = dataInput.readInt()
        ntpInterval = dataInput.readInt()
    }

    @Throws(IOException::class)
    fun writeObject(out: DataOutput) {
        out.writeByte(ntpSwitch)
        StreamUtil.writeString8859(out, ntpDomain, STR_SIZE_IP)
        out.writeInt(ntpPort)
        out.writeInt(timeZone)
        out.writeInt(ntpInterval)
    }

    override fun toString(): String {
        return javaClass.simpleName + "{" + "ntpSwitch = " + ntpSwitch + ", ntpDomain  = '" + ntpDomain + "'" + ", ntpPort = " + ntpPort + ", timeZone = " + timeZone + ", ntpInterval = " + ntpInterval + "}, "
    }
}
