/*
 * Holds PPPoE settings (a selection flag plus user name, password and IP strings) and moves them
 * to and from a binary stream. readObject and writeObject handle the fields in the same order with
 * the same sizes, so a record written by one can be read back by the other.
 */
package id.my.xtend.complaint.libraries.tech.struct

import id.my.xtend.complaint.libraries.tech.util.StreamUtil
import java.io.DataInput
import java.io.DataOutput
import java.io.IOException

class TypePppoe {
    private var pppoeSelected: Int = 0
    private var userName: String? = null
    private var password: String? = null
    private var pppoeIp: String? = null

    @Throws(IOException::class)
    fun readObject(dataInput: DataInput) {
        // readByte sign-extends, so a stored flag of 200 comes back as -56, while writeByte keeps
        // only the low 8 bits.
        pppoeSelected = dataInput.readByte().toInt()
        userName = StreamUtil.readString8859(dataInput, STR_SIZE_NAME) //39
        password = StreamUtil.readString8859(dataInput, STR_SIZE_PSW) //16
        pppoeIp = StreamUtil.readString8859(dataInput, STR_SIZE_IP) //4
    }

    @Throws(IOException::class)
    fun writeObject(out: DataOutput) {
        out.writeByte(pppoeSelected)
        StreamUtil.writeString8859(out, userName, STR_SIZE_NAME)
        StreamUtil.writeString8859(out, password, STR_SIZE_PSW)
        StreamUtil.writeString8859(out, pppoeIp, STR_SIZE_IP)
    }

    /**
     * These sizes are set during construction, before any read or write can run.
     */
    private val STR_SIZE_NAME = 39
    private val STR_SIZE_PSW = 16
    private val STR_SIZE_IP = 4


    override fun toString(): String {
        return this::class.java.simpleName + "{" +
                "pppoeSelected = " + pppoeSelected + ", " +
                "userName = '" + userName + '\''.toString() + ", " +
                "password = '" + password + '\''.toString() + ", " +
                "pppoeIp = '" + pppoeIp + '\''.toString() +
                "}, "
    }
}
