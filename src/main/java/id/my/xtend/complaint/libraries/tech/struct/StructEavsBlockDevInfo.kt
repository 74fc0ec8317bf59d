/*
 * Reads one 28-byte block-device record: three 32-bit ints for exist, capacity and free space,
 * then a name read through StreamUtil with width 16.
 */
package id.my.xtend.complaint.libraries.tech.struct

import id.my.xtend.complaint.libraries.tech.util.StreamUtil
import java.io.DataInput

class StructEavsBlockDevInfo {
    var EXIST_NO = 0
    var EXIST_UNINIT = 1
    var EXIST_OK = 2
    var EXIST_ERROR = 3
    var EXIST_INITING = 4

    var exist: Long = 0
    var capacity: Long = 0
    var freeSpace: Long = 0
    lateinit var devName: String
    private val STR_SIZE_NAME = 16


    fun readObject(`in`: DataInput) {
        // Each int is read signed and widened to Long, so the values stay within the Int range.
        // The widths 4 + 4 + 4 + 16 add up to size.
        exist = `in`.readInt().toLong()
        capacity = `in`.readInt().toLong()
        freeSpace = `in`.readInt().toLong()
        devName = StreamUtil.readStringGbk(`in`, STR_SIZE_NAME)
    }

    override fun toString(): String {
        return "{ exist = " + exist + ", capacity = " + capacity + ", freeSpace = " + freeSpace + ", devName = '" + devName + "' }"
    }

    companion object {
        val size: Int
            get() = 28
    }
}
