/*
 * Reads and writes a name string followed by two ints, area then device number, and renders them
 * as text.
 */
package id.my.xtend.complaint.libraries.tech.struct

import id.my.xtend.complaint.libraries.tech.util.StreamUtil
import java.io.DataInput
import java.io.DataOutput
import java.io.IOException

class SmokeSwith {

    private val STR_SIZE_NAME = 16

    var devName: String = ""
    var areaNo: Int = 0
    var devNo: Int = 0

    @Throws(IOException::class)
    fun readObject(`in`: DataInput) {
        // Both sides pass STR_SIZE_NAME, which is 16, to StreamUtil, so read and write agree on
        // the name field.
        devName = StreamUtil.readString8859(`in`, STR_SIZE_NAME)
        areaNo = `in`.readInt()
        devNo = `in`.readInt()
    }

    @Throws(IOException::class)
    fun writeObject(out: DataOutput) {
        StreamUtil.writeString8859(out, devName, STR_SIZE_NAME)
        out.writeInt(areaNo)
        out.writeInt(devNo)
    }

    override fun toString(): String {
        return this.javaClass.simpleName + "{" +
                "devName = '" + devName + '\''.toString() +
                ", areaNo = " + areaNo +
                ", devNo = " + devNo +
                '}'.toString() + ", "
    }
}
