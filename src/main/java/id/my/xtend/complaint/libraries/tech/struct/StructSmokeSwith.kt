/*
 * Holds eight SmokeSwith entries and moves them to and from a binary record in index order.
 * readObject fills the existing entries in place from a DataInput, and getByteArrayOutputStream
 * writes each entry through a ReverseDataOutput into a fresh buffer.
 */
package id.my.xtend.complaint.libraries.tech.struct

import id.my.xtend.complaint.libraries.tech.io.ReverseDataOutput
import java.io.ByteArrayOutputStream
import java.io.DataInput
import java.io.DataOutputStream

class StructSmokeSwith : StructBase() {
    private val SMOKE_SWITH_SIZE = 8
    /**
     * Both loops run over indices 0 to 7, so an array passed to setStSmokeSwith needs at least
     * eight entries.
     */
    internal var stSmokeSwith: Array<SmokeSwith> = arrayOf()

    init {
        stSmokeSwith = Array(SMOKE_SWITH_SIZE) { SmokeSwith() }
        for (i in 0 until SMOKE_SWITH_SIZE) {
            stSmokeSwith[i] = SmokeSwith()
        }
    }

    fun getStSmokeSwith(): Array<SmokeSwith> {
        return stSmokeSwith
    }

    fun setStSmokeSwith(stSmokeSwith: Array<SmokeSwith>) {
        this.stSmokeSwith = stSmokeSwith
    }

    override fun readObject(input: DataInput) {
        for (i in 0 until SMOKE_SWITH_SIZE) {
            stSmokeSwith[i].readObject(input)
        }
    }

    override fun readObject(data: ByteArray) {
        readObject(getDataInput(data))
    }

    override fun getByteArrayOutputStream(): ByteArrayOutputStream {
        val stream = ByteArrayOutputStream()
        val out = ReverseDataOutput(DataOutputStream(stream))
        for (i in 0 until SMOKE_SWITH_SIZE) {
            stSmokeSwith[i].writeObject(out)
        }
        return stream
    }

    /**
     * This is the fixed value 24 * 8 = 192.
     */
    fun getSize(): Int {
        return 24 * 8
    }
}
