/*
 * Stores a rectangle as x, y, width and height shorts and serializes them in that order as four
 * big-endian 16-bit values, 8 bytes in all.
 */
package id.my.xtend.complaint.libraries.tech.struct

import java.io.DataInput
import java.io.DataOutput
import java.io.IOException

class odArea {
    internal var x: Short = 0
    internal var y: Short = 0
    internal var width: Short = 0
    internal var height: Short = 0

    @Throws(IOException::class)
    fun readObject(dataInput: DataInput) {
        x = dataInput.readShort()
        y = dataInput.readShort()
        width = dataInput.readShort()
        height = dataInput.readShort()
    }

    @Throws(IOException::class)
    fun writeObject(out: DataOutput) {
        // toInt widens the short, and writeShort keeps its low 16 bits, so values round-trip
        // unchanged.
        out.writeShort(x.toInt())
        out.writeShort(y.toInt())
        out.writeShort(width.toInt())
        out.writeShort(height.toInt())
    }
}
