/*
 * Reads and writes a fixed-order binary record: each of four odArea entries parses or emits
 * itself, then come the same scalars, interval and delay bytes, two reserved bytes and odSchedule
 * in the same order as MdSetup uses. Reading and writing must list fields identically for a round
 * trip to hold.
 */
package id.my.xtend.complaint.libraries.tech.struct

import java.io.DataInput
import java.io.DataOutput
import java.io.IOException

class OdSetup {

    private val STR_SIZE_AREA = 4

    /**
     * The entries are built at construction and refilled in place by readObject. If this is
     * replaced by an array with fewer than four entries, both loops throw.
     */
    internal var odArea: Array<odArea> = Array(STR_SIZE_AREA) { odArea() }
    internal var odSwitch: Byte = 0

    internal var odSensitive: Byte = 0
    internal var validType: Byte = 0

    internal var alarmOutPutSel: Byte = 0

    internal var recChn: Int = 0
    internal var alarmOutMode: Int = 0

    @Throws(IOException::class)
    fun readObject(dataInput: DataInput) {

        for (i in 0 until STR_SIZE_AREA) {
            odArea[i].readObject(dataInput)
        }
        odSwitch = dataInput.readByte()
        odSensitive = dataInput.readByte()
        validType = dataInput.readByte()
        alarmOutPutSel = dataInput.readByte()
        recChn = dataInput.readInt()
        alarmOutMode = dataInput.readInt()
        odIntervalTime = dataInput.readByte()
        odAlarmDelayTime = dataInput.readByte()
        dataInput.readFully(reserved)
        odSchedule.readObject(dataInput)
    }

    @Throws(IOException::class)
    fun writeObject(out: DataOutput) {

        for (i in 0 until STR_SIZE_AREA) {
            odArea[i].writeObject(out)
        }

        out.writeByte(odSwitch.toInt())
        out.writeByte(odSensitive.toInt())
        out.writeByte(validType.toInt())
        out.writeByte(alarmOutPutSel.toInt())
        out.writeInt(recChn)
        out.writeInt(alarmOutMode)
        out.writeByte(odIntervalTime.toInt())
        out.writeByte(odAlarmDelayTime.toInt())
        out.write(reserved)
        odSchedule.writeObject(out)
    }

    internal var odIntervalTime: Byte = 0


    internal var odAlarmDelayTime: Byte = 0

    /**
     * readFully and write use this array's length, so resizing it shifts every later field.
     */
    internal var reserved = ByteArray(2)

    internal var odSchedule = VdaScheduleTask()
}
