/*
 * Holds one binary record of central registration settings with a main and a secondary server,
 * device credentials, a heartbeat value and a reserved block. It uses the same encoding as
 * TypeCenterNetwork: 16-bit numbers and fixed-width strings in a fixed order, mirrored by
 * readObject and writeObject. Unlike that class, every field except reserved is a public property,
 * so callers can edit the values between reading and writing.
 */
package id.my.xtend.complaint.libraries.tech.struct

import id.my.xtend.complaint.libraries.tech.util.StreamUtil
import java.io.DataInput
import java.io.DataOutput
import java.io.IOException

class TypeFocusCenterPara {
    var focusSw = 0
    var mainRegDomain: String? = null
    var mainRegPort = 0
    var subRegDomain: String? = null
    var subRegPort = 0
    var deviceId: String? = null
    var password: String? = null
    var heartbeat = 0
    private var reserved: String? = null
    @Throws(IOException::class)
    fun readObject(dataInput: DataInput) {
        // Read as an unsigned 16-bit value, so focusSw, the two ports and heartbeat always come
        // back in 0..65535.
        focusSw = dataInput.readChar().toInt()
        mainRegDomain = StreamUtil.readString8859(dataInput, STR_SIZE_IP)
        mainRegPort = dataInput.readChar().toInt()
        subRegDomain = StreamUtil.readString8859(dataInput, STR_SIZE_IP)
        subRegPort = dataInput.readChar().toInt()
        deviceId = StreamUtil.readString8859(dataInput, STR_SIZE_ID)
        password = StreamUtil.readString8859(dataInput, STR_SIZE_PSW)
        heartbeat = dataInput.readChar().toInt()
        // reserved is read and written back as-is, so a record that is read and then written keeps
        // its trailing block.
        reserved = StreamUtil.readString8859(dataInput, STR_SIZE_RESERVED)
    }

    @Throws(IOException::class)
    fun writeObject(out: DataOutput) {
        // writeShort drops all but the low 16 bits, so a port set above 65535 through the public
        // setter is stored modulo 65536.
        out.writeShort(focusSw)
        StreamUtil.writeString8859(out, mainRegDomain, STR_SIZE_IP)
        out.writeShort(mainRegPort)
        StreamUtil.writeString8859(out, subRegDomain, STR_SIZE_IP)
        out.writeShort(subRegPort)
        StreamUtil.writeString8859(out, deviceId, STR_SIZE_ID)
        StreamUtil.writeString8859(out, password, STR_SIZE_PSW)
        out.writeShort(heartbeat)
        StreamUtil.writeString8859(out, reserved, STR_SIZE_RESERVED)
    }

    override fun toString(): String {
        return ("${javaClass.simpleName}{" +
                "focusSw = " + focusSw +
                ", mainRegDomain  = '" + mainRegDomain + '\'' +
                ", mainRegPort = " + mainRegPort +
                ", subRegDomain  = '" + subRegDomain + '\'' +
                ", subRegPort = " + subRegPort +
                ", deviceId = '" + deviceId + '\'' +
                ", password = '" + password + '\'' +
                ", heartbeat = " + heartbeat +
                ", reserved = '" + reserved + '\'' +
                '}')
    }

    /**
     * Field widths shared by readObject and writeObject; changing one moves every field after it
     * in the stream.
     */
    private val STR_SIZE_IP = 48
    private val STR_SIZE_ID = 32
    private val STR_SIZE_PSW = 16
    private val STR_SIZE_RESERVED = 12
}
