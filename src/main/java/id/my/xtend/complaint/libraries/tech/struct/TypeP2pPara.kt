/*
 * Holds peer-to-peer settings: an enable flag, a device UUID and reserved text, read from and
 * written to a binary stream in that order. The record is one byte followed by text fields of
 * width 31 and 16 passed to StreamUtil. Every field is private, so readObject is the only way to
 * set them.
 */
package id.my.xtend.complaint.libraries.tech.struct

import id.my.xtend.complaint.libraries.tech.util.StreamUtil
import java.io.DataInput
import java.io.DataOutput
import java.io.IOException

class TypeP2pPara
{
    private var isEnable = 0                        // 1启动,0不启动
    private var uuid: String? = null                       // String,设备UUID
    private var reserved: String? = null
    private val STR_SIZE_UUID = 31           // 经常会用到的常量
    private val STR_SIZE_RESERVED = 16       // 经常会用到的常量
    @Throws(IOException::class)
    fun readObject(dataInput: DataInput) {
        isEnable = dataInput.readByte().toInt()
        uuid = StreamUtil.readString8859(dataInput, STR_SIZE_UUID)
        reserved = StreamUtil.readString8859(dataInput, STR_SIZE_RESERVED)
    }

    @Throws(IOException::class)
    fun writeObject(out: DataOutput) {
        out.writeByte(isEnable)
        StreamUtil.writeString8859(out, uuid, STR_SIZE_UUID)
        StreamUtil.writeString8859(out, reserved, STR_SIZE_RESERVED)
    }

    override fun toString(): String {
        // The flag is printed in quotes like the strings, and a null uuid or reserved prints as
        // 'null'.
        return javaClass.simpleName + "{" + "isEnable = '" + isEnable + "', uuid = '" + uuid + "', reserved = '" + reserved + "'}, "
    }
}
