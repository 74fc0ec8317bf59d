/*
 * Parses a device record made of a software-version block, a variable number of block-device
 * records and a trailing status int. The record count is not sent. It is derived from the total
 * byte length, which is either the array size or the s32Len passed by a caller that reads from a
 * shared stream.
 */
package id.my.xtend.complaint.libraries.tech.struct

import java.io.DataInput

class StructDeviceInfo : StructBase() {
    var enReadStatus = 0
    var eavsSoftwareVersion = StructEavsSoftwareVersion()

    var listEavsBlockDevInfo : MutableList<StructEavsBlockDevInfo> = ArrayList()

    var eavsBlockDevInfo = arrayOf<StructEavsBlockDevInfo>()

    override fun readObject(data: ByteArray) {
        val dataInput: DataInput = getDataInput(data)
        eavsSoftwareVersion.readObject(dataInput)

        // Subtracts the 128-byte version block and the 4-byte status, then divides by 28 bytes per
        // record. For example, 188 bytes gives (188 - 132) / 28 = 2 records, and integer division
        // drops any remainder.
        val length = (data.size - StructEavsSoftwareVersion.size - 4) / StructEavsBlockDevInfo.size
        eavsBlockDevInfo = arrayOf()
        listEavsBlockDevInfo.clear()
        for (i in 0 until length) {
            val structEavsBlockDevInfo = StructEavsBlockDevInfo()
            structEavsBlockDevInfo.readObject(dataInput)

            // The list is cleared before the loop, so each read holds only the current records.
            listEavsBlockDevInfo.add(structEavsBlockDevInfo)
        }

        // The status is read last because it follows the records.
        enReadStatus = dataInput.readInt()
    }

    fun readObject(dataInput: DataInput, s32Len: Int) {
        eavsSoftwareVersion.readObject(dataInput)

        val length = (s32Len - StructEavsSoftwareVersion.size - 4) / StructEavsBlockDevInfo.size
        eavsBlockDevInfo = arrayOf()
        listEavsBlockDevInfo.clear()
        for (i in 0 until length) {
            val structEavsBlockDevInfo = StructEavsBlockDevInfo()
            structEavsBlockDevInfo.readObject(dataInput)

            listEavsBlockDevInfo.add(structEavsBlockDevInfo)
        }

        enReadStatus = dataInput.readInt()
    }

    override fun toString(): String {
        return "{$eavsSoftwareVersion" + listEavsBlockDevInfo + ", enReadStatus = " + enReadStatus + "}"
    }

    companion object {
        val size: Int
            get() = 160
    }
}
