/*
 * Serialises a network login record into a fixed-width layout. Name and domain go through
 * StreamUtil.writeString, then the port as a 4-byte int, then id, psw, did and uuid through
 * writeString8859. Four single bytes follow: ch, type, res1 and res2. The byteArrayOutputStream
 * getter writes this sequence into a fresh buffer through ReverseDataOutput, while writeObject
 * writes the same sequence straight to the caller's DataOutput. The two must keep identical order
 * and sizes. Both log the record, and toString hides the password.
 */
package id.my.xtend.complaint.libraries.tech.struct

import id.my.xtend.complaint.libraries.tech.io.ReverseDataOutput
import id.my.xtend.complaint.libraries.tech.util.LogUtil
import id.my.xtend.complaint.libraries.tech.util.StreamUtil
import java.io.ByteArrayOutputStream
import java.io.DataOutput
import java.io.DataOutputStream
import java.io.IOException

//-----------------------------------------------------------------------//
// Network Information
//-----------------------------------------------------------------------//
class StructNetInfo {
    val ERROR_NET = -10
    val ERROR_DATE = -3
    val ERROR_NO = 0
    val ERROR_USER = 117//'u'
    val ERROR_PASSWORD = 112//'p'
    val TYPE_LOCAL = 0
    val TYPE_CMS = 1
    /**
     * Field widths passed to StreamUtil. With port and the four trailing bytes they add up to
     * 32+128+4+32+16+32+16+4 = 264.
     */
    val STR_SIZE_NAME = 32
    val STR_SIZE_DOMAIN = 128
    val STR_SIZE_ID = 32
    val STR_SIZE_PSW = 16
    val STR_SIZE_DID = 32
    val STR_SIZE_UUID = 16

    var name = "IPC"
    var domain = "203.0.113.10"
    var port = 8000
    var id = ""
    var psw = ""
    var did = ""
    var uuid = ""
    var ch: Char = 0.toChar()
    val res1: Char = 0.toChar()
    val res2: Char = 0.toChar()
    /**
     * Holds char code 1, so data.write(type) emits the byte 1 unless type is reassigned.
     */
    var type = TYPE_CMS.toChar()

    val byteArrayOutputStream: ByteArrayOutputStream
        @Throws(IOException::class)
        get() {
            val byteArrayOutputStream = ByteArrayOutputStream()
            val dataOutputStream = DataOutputStream(byteArrayOutputStream)
            // All writes below go through ReverseDataOutput, unlike writeObject, which uses out as
            // given.
            val data = ReverseDataOutput(dataOutputStream)

            StreamUtil.writeString(data, name, STR_SIZE_NAME)
            StreamUtil.writeString(data, domain, STR_SIZE_DOMAIN)
            data.writeInt(port)
            StreamUtil.writeString8859(data, id, STR_SIZE_ID)
            StreamUtil.writeString8859(data, psw, STR_SIZE_PSW)
            StreamUtil.writeString8859(data, did, STR_SIZE_DID)
            StreamUtil.writeString8859(data, uuid, STR_SIZE_UUID)
            // write(int) keeps only the low 8 bits, so a ch or type above 255 is truncated to one
            // byte.
            data.write(ch.toInt())
            data.write(type.toInt())
            // res1 and res2 are vals fixed at zero, so these two bytes are always written as zero.
            data.write(res1.toInt())
            data.write(res2.toInt())
            LogUtil.d("Send : $this")
            // Returns the stream itself; callers take the bytes with toByteArray.
            return byteArrayOutputStream
        }

    @Throws(IOException::class)
    fun writeObject(out: DataOutput) {
        StreamUtil.writeString(out, name, STR_SIZE_NAME)
        StreamUtil.writeString(out, domain, STR_SIZE_DOMAIN)
        out.writeInt(port)
        StreamUtil.writeString8859(out, id, STR_SIZE_ID)
        StreamUtil.writeString8859(out, psw, STR_SIZE_PSW)
        StreamUtil.writeString8859(out, did, STR_SIZE_DID)
        StreamUtil.writeString8859(out, uuid, STR_SIZE_UUID)
        out.write(ch.toInt())
        out.write(type.toInt())
        out.write(res1.toInt())
        out.write(res2.toInt())
        LogUtil.d("Send : $this")
    }

    override fun toString(): String {
        return "{" +
                "name  = '" + name + '\''.toString() +
                ", domain  = '" + domain +
                ", port = " + port +
                ", id = '" + id +
                ", psw = '" + (if (psw.isEmpty()) "" else "******") +
                ", did = '" + did +
                ", uuid = '" + uuid +
                ", ch = " + ch.toInt() +
                ", type = " + type.toInt() +
                "}"
    }

    companion object {
        /**
         * Evaluates to 264, the same total as the declared widths plus port and the four trailing
         * bytes, though grouped differently.
         */
        val size: Int
            get() = 128 + 16 + 32 + 20 + 32 + 16 + 16 + 4
    }
}
