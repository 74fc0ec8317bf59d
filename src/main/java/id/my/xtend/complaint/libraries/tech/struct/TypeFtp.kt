/*
 * Holds one binary record of FTP settings: main server, secondary server, account and password,
 * each a fixed-width string. readObject and writeObject use the same field order and widths, so
 * one undoes the other, and all four fields are public properties.
 */
package id.my.xtend.complaint.libraries.tech.struct

import id.my.xtend.complaint.libraries.tech.util.StreamUtil
import java.io.DataInput
import java.io.DataOutput
import java.io.IOException

class TypeFtp {
    var server: String? = null
    var subFtpserver: String? = null
    var account: String? = null
    var password: String? = null
    @Throws(IOException::class)
    fun readObject(dataInput: DataInput) {
        // The two server fields share STR_SIZE_IP, so both occupy the same width in the stream.
        server = StreamUtil.readString8859(dataInput, STR_SIZE_IP)
        subFtpserver = StreamUtil.readString8859(dataInput, STR_SIZE_IP)
        account = StreamUtil.readString8859(dataInput, STR_SIZE_ACCOUNT)
        password = StreamUtil.readString8859(dataInput, STR_SIZE_PSW)
    }

    @Throws(IOException::class)
    fun writeObject(out: DataOutput) {
        StreamUtil.writeString8859(out, server, STR_SIZE_IP)
        StreamUtil.writeString8859(out, subFtpserver, STR_SIZE_IP)
        StreamUtil.writeString8859(out, account, STR_SIZE_ACCOUNT)
        StreamUtil.writeString8859(out, password, STR_SIZE_PSW)
    }

    override fun toString(): String {
        return ("${javaClass.simpleName}{" +
                "server = '" + server + '\'' +
                ", subFtpserver = '" + subFtpserver + '\'' +
                ", account = '" + account + '\'' +
                ", password = '" + password + '\'' +
                ("}, "))
    }

    /**
     * Widths of the string fields; changing one shifts the offsets of all later fields for both
     * reading and writing.
     */
    private val STR_SIZE_IP = 48
    private val STR_SIZE_ACCOUNT = 32
    private val STR_SIZE_PSW = 16
}
