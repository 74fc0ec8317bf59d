package id.my.xtend.complaint.libraries.tech.struct

import id.my.xtend.complaint.libraries.tech.io.ReverseDataInput
import java.io.ByteArrayInputStream
import java.io.DataInput
import java.io.DataInputStream
import java.io.InputStream
import java.io.Serializable

open class StructBase :Serializable{
    /**
     * Decoding goes through ReverseDataInput; writers must use ReverseDataOutput for bytes to
     * round-trip.
     */
    fun getDataInput(data: ByteArray): DataInput {
        val `in` = ByteArrayInputStream(data) as InputStream
        val dataInputStream = DataInputStream(`in`)
        return ReverseDataInput(dataInputStream)
    }
}
