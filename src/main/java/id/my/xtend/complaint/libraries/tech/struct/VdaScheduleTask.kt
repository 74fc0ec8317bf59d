/*
 * Groups eight VdaDaySchedule records and reads or writes them back to back, starting at index 0,
 * so the stream holds eight consecutive 20-byte day records.
 */
package id.my.xtend.complaint.libraries.tech.struct

import java.io.DataInput
import java.io.DataOutput
import java.io.IOException

class VdaScheduleTask {
    private val STR_SIZE = 8
    /**
     * Every slot is filled at construction, so readObject fills existing objects in place.
     */
    internal var stDaySchedule: Array<VdaDaySchedule> = Array(STR_SIZE) { VdaDaySchedule() }

    init {
        for (i in 0 until STR_SIZE) {
            stDaySchedule!![i] = VdaDaySchedule()
        }
    }

    @Throws(IOException::class)
    fun readObject(dataInput: DataInput) {
        for (i in 0 until STR_SIZE) {
            stDaySchedule!![i].readObject(dataInput)
        }
    }

    @Throws(IOException::class)
    fun writeObject(out: DataOutput) {
        for (i in 0 until STR_SIZE) {
            stDaySchedule!![i].writeObject(out)
        }
    }

}
