/*
 * Base for binary records. A byte array is wrapped as ByteArrayInputStream, then DataInputStream,
 * then ReverseDataInput, and handed to the DataInput overload of readObject, which subclasses
 * override to parse their fields.
 */
package id.my.xtend.complaint.libraries.tech.struct

import id.my.xtend.complaint.libraries.tech.io.ReverseDataInput
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.DataInput
import java.io.DataInputStream
import java.io.InputStream
import java.io.Serializable

open class StructBase :Serializable{
    fun getDataInput(data: ByteArray): DataInput {
        val `in` = ByteArrayInputStream(data) as InputStream
        val dataInputStream = DataInputStream(`in`)
        return ReverseDataInput(dataInputStream)
    }

    /**
     * Fixed-layout records override these three; the base reads and writes nothing.
     */
    open fun readObject(input: DataInput) {
    }

    /**
     * Virtual dispatch means a subclass that overrides only the DataInput overload still gets
     * byte-array parsing.
     */
    open fun readObject(data: ByteArray) {
        readObject(getDataInput(data))
    }

    open fun getByteArrayOutputStream(): ByteArrayOutputStream {
        return ByteArrayOutputStream()
    }
}
