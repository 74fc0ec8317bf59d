/*
 * Holds one binary record of dynamic-DNS settings: two one-byte numbers, then host name, user name
 * and password as fixed-width strings. readObject and writeObject walk the fields in the same
 * order so they mirror each other.
 */
package id.my.xtend.complaint.libraries.tech.struct

import id.my.xtend.complaint.libraries.tech.util.StreamUtil
import java.io.DataInput
import java.io.DataOutput
import java.io.IOException

class TypeDdns {
    private var selected = 0
    private var ddnsType = 0
    private var ddnsName: String? = null
    private var userName: String? = null
    private var password: String? = null
    @Throws(IOException::class)
    fun readObject(dataInput: DataInput) {
        // readByte is signed, so a value above 127 does not survive: writeByte stores the low 8
        // bits of 200, and this line reads it back as -56.
        selected = dataInput.readByte().toInt()
        ddnsType = dataInput.readByte().toInt()
        ddnsName = StreamUtil.readString8859(dataInput, STR_SIZE_DDNS)
        userName = StreamUtil.readString8859(dataInput, STR_SIZE_NAME)
        password = StreamUtil.readString8859(dataInput, STR_SIZE_PSW)
    }

    @Throws(IOException::class)
    fun writeObject(out: DataOutput) {
        out.writeByte(selected)
        out.writeByte(ddnsType)
        StreamUtil.writeString8859(out, ddnsName, STR_SIZE_DDNS)
        StreamUtil.writeString8859(out, userName, STR_SIZE_NAME)
        StreamUtil.writeString8859(out, password, STR_SIZE_PSW)
    }

    override fun toString(): String {
        return ("${javaClass.simpleName}{" +
                "selected = " + selected +
                ", ddnsType = " + ddnsType +
                ", ddnsName = '" + ddnsName + '\'' +
                ", userName = '" + userName + '\'' +
                ", password = '" + password + '\'' +
                "}, ")
    }

    /**
     * The same width is used for reading and writing each string, so these values fix where every
     * later field starts.
     */
    private val STR_SIZE_DDNS = 46
    private val STR_SIZE_NAME = 32
    private val STR_SIZE_PSW = 16
}
