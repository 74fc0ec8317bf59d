/*
 * Serializes one day's schedule as four start times and four end times, each a 16-bit value, then
 * a validity byte and three reserved bytes. Reading and writing use this same fixed order.
 */
package id.my.xtend.complaint.libraries.tech.struct

import java.io.DataInput
import java.io.DataOutput
import java.io.IOException

class VdaDaySchedule {
    internal var valid: Byte = 0
    /**
     * Its length of 3 sets how many bytes readFully consumes and write emits, which keeps the
     * record at 20 bytes.
     */
    internal var reserved = ByteArray(3)
    private val STR_SIZE_TIME = 4
    internal var startTime = ShortArray(STR_SIZE_TIME)
    internal var endTime = ShortArray(STR_SIZE_TIME)

    @Throws(IOException::class)
    fun readObject(dataInput: DataInput) {
        for (i in 0 until STR_SIZE_TIME) {
            startTime[i] = dataInput.readShort()
        }
        for (i in 0 until STR_SIZE_TIME) {
            endTime[i] = dataInput.readShort()
        }
        valid = dataInput.readByte()
        dataInput.readFully(reserved) // len 3
    }

    @Throws(IOException::class)
    fun writeObject(out: DataOutput) {
        for (i in 0 until STR_SIZE_TIME) {
            out.writeShort(startTime[i].toInt())
        }
        for (i in 0 until STR_SIZE_TIME) {
            out.writeShort(endTime[i].toInt())
        }
        out.writeByte(valid.toInt())
        out.write(reserved)
    }

}
