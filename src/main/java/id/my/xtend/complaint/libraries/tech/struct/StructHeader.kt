/*
 * Holds a fixed 8-byte protocol header and moves it to and from a stream. writeObject writes head,
 * length, type, channel and command as 2, 2, 1, 1 and 2 bytes, and readObject reads them back in
 * that same order, so the two methods must change together.
 */
package id.my.xtend.complaint.libraries.tech.struct

import android.util.Log
import java.io.DataInput
import java.io.DataOutput
import java.io.IOException

//-----------------------------------------------------------------------//
// Protocol Header
//-----------------------------------------------------------------------//
class StructHeader {

    private val TAG = "Struct_" + javaClass.simpleName

    /**
     * Char stands in for an unsigned 16-bit field. The 0xAA55 default is replaced by whatever
     * readObject receives, with no check on its value.
     */
    var head = 0xAA55.toChar()
    var length = 0.toChar()
    var type: Byte = 0
    var channel: Byte = 0
    var command: Char = 0x0000.toChar()

    @Throws(IOException::class)
    fun writeObject(out: DataOutput) {
        // writeShort keeps only the low 16 bits of the int, so the char round-trips exactly.
        out.writeShort(head.toInt())
        out.writeShort(length.toInt())
        out.writeByte(type.toInt())
        out.writeByte(channel.toInt())
        out.writeShort(command.toInt())
    }

    @Throws(IOException::class)
    fun readObject(dataInput: DataInput) {
        // readChar reads two bytes as an unsigned value, so 0xAA55 comes back as 43605 rather than
        // a negative short.
        head = dataInput.readChar()
        length = dataInput.readChar()
        type = dataInput.readByte()
        channel = dataInput.readByte()
        command = dataInput.readChar()
        Log.d(TAG, "Recv : $this")
    }

    override fun toString(): String {
        return "Header{ " +
                "head = 0x" + Integer.toHexString(head.toInt()) +
                ", length = " + length.toInt() +
                ", type = " + type.toInt() +
                ", channel = " + channel.toInt() +
                ", command = 0x" + Integer.toHexString(command.toInt()) +
                " }"
    }
}
