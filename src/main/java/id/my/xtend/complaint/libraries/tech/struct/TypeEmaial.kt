/*
 * Holds one binary record of mail settings: four fixed-width strings for the recipient, server,
 * sender name and sender password, then two numbers. readObject and writeObject handle the fields
 * in the same order, so a written record reads back field for field.
 */
package id.my.xtend.complaint.libraries.tech.struct

import id.my.xtend.complaint.libraries.tech.util.StreamUtil
import java.io.DataInput
import java.io.DataOutput
import java.io.IOException

class TypeEmaial {
    private var toAddr: String? = null
    private var smtp: String? = null
    private var fromName: String? = null
    private var fromPwd: String? = null
    private var mode = 0
    private var port = 0
    @Throws(IOException::class)
    fun readObject(dataInput: DataInput) {
        toAddr = StreamUtil.readString8859(dataInput, STR_SIZE_IP)
        smtp = StreamUtil.readString8859(dataInput, STR_SIZE_IP)
        fromName = StreamUtil.readString8859(dataInput, STR_SIZE_NAME)
        fromPwd = StreamUtil.readString8859(dataInput, STR_SIZE_PSW)
        // Unlike the 16-bit numbers in the other records, mode and port are full 4-byte big-endian
        // ints, so any Int value round-trips unchanged.
        mode = dataInput.readInt()
        port = dataInput.readInt()
    }

    @Throws(IOException::class)
    fun writeObject(out: DataOutput) {
        StreamUtil.writeString8859(out, toAddr, STR_SIZE_IP)
        StreamUtil.writeString8859(out, smtp, STR_SIZE_IP)
        StreamUtil.writeString8859(out, fromName, STR_SIZE_NAME)
        StreamUtil.writeString8859(out, fromPwd, STR_SIZE_PSW)
        out.writeInt(mode)
        out.writeInt(port)
    }

    override fun toString(): String {
        return ("${javaClass.simpleName}{" +
                "toAddr = '" + toAddr + '\'' +
                ", smtp = '" + smtp + '\'' +
                ", fromName = '" + fromName + '\'' +
                ", fromPwd = '" + fromPwd + '\'' +
                ", mode = " + mode +
                ", port = " + port +
                "}, ")
    }

    /**
     * STR_SIZE_IP serves both the recipient and the server field, and the name and password widths
     * here are set independently of the constants with the same names in the other records.
     */
    private val STR_SIZE_IP = 48
    private val STR_SIZE_NAME = 48
    private val STR_SIZE_PSW = 24
}
