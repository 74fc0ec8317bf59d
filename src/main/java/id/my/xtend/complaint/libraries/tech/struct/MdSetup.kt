/*
 * Maps a fixed-order binary record onto fields: readObject fills them from a DataInput and
 * writeObject emits the same fields in the same order, ending with the nested mdSchedule. The
 * stream carries no field tags, so the two methods must stay in step, and byte order is whatever
 * the supplied stream uses.
 */
package id.my.xtend.complaint.libraries.tech.struct

import java.io.DataInput
import java.io.DataOutput
import java.io.IOException

class MdSetup {

    /**
     * These counts set how many values the loops move: 12 shorts take 24 bytes and 18 ints take 72
     * bytes.
     */
    private val STR_SIZE_AREA = 12
    private val STR_SIZE_FLAG = 18

    internal var mdArea = ShortArray(STR_SIZE_AREA)

    internal var mdAreaFlag = IntArray(STR_SIZE_FLAG)

    var mdSwitch: Byte = 0
    internal var mdSensitive: Byte = 0
    var validType: Byte = 0

    internal var alarmOutPutSel: Byte = 0

    internal var recChn:Int = 0
    var alarmOutMode:Int = 0

    @Throws(IOException::class)
    fun readObject(dataInput: DataInput) {
        for (i in 0 until STR_SIZE_AREA) {
            mdArea[i] = dataInput.readShort()
        }
        for (i in 0 until STR_SIZE_FLAG) {
            mdAreaFlag[i] = dataInput.readInt()
        }
        mdSwitch = dataInput.readByte()
        mdSensitive = dataInput.readByte()
        validType = dataInput.readByte()
        alarmOutPutSel = dataInput.readByte()
        recChn = dataInput.readInt()
        alarmOutMode = dataInput.readInt()
        mdIntervalTime = dataInput.readByte()
        mdAlarmDelayTime = dataInput.readByte()
        // This fills exactly reserved.size, which is 2 bytes, and throws EOFException if the
        // stream ends first.
        dataInput.readFully(reserved)
        mdSchedule.readObject(dataInput)
    }

    @Throws(IOException::class)
    fun writeObject(out: DataOutput) {
        for (i in 0 until STR_SIZE_AREA) {
            // writeShort keeps the low 16 bits, so -1 widened to Int 0xFFFFFFFF is written as
            // 0xFFFF and reads back as -1.
            out.writeShort(mdArea[i].toInt())
        }
        for (i in 0 until STR_SIZE_FLAG) {
            out.writeInt(mdAreaFlag[i])
        }
        out.writeByte(mdSwitch.toInt())
        out.writeByte(mdSensitive.toInt())
        out.writeByte(validType.toInt())
        out.writeByte(alarmOutPutSel.toInt())
        out.writeInt(recChn)
        out.writeInt(alarmOutMode)
        out.writeByte(mdIntervalTime.toInt())
        out.writeByte(mdAlarmDelayTime.toInt())
        out.write(reserved)
        mdSchedule.writeObject(out)
    }

    internal var mdIntervalTime: Byte = 0


    internal var mdAlarmDelayTime: Byte = 0

    internal var reserved = ByteArray(2)

    internal var mdSchedule = VdaScheduleTask()
}
