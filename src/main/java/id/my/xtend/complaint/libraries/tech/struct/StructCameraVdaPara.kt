/*
 * Holds 32 MdSetup and 32 OdSetup entries plus two change values, and converts them to and from a
 * binary layout. Both readObject overloads consume the stream in one fixed order: all md entries,
 * then all od entries, then changeinfo1 and changeinfo2. getByteArrayOutputStream writes them back
 * in that same order through ReverseDataOutput, so a change to any one of these paths must be
 * mirrored in the other two.
 */
package id.my.xtend.complaint.libraries.tech.struct

import id.my.xtend.complaint.libraries.tech.io.ReverseDataOutput
import java.io.ByteArrayOutputStream
import java.io.DataInput
import java.io.DataOutputStream

class StructCameraVdaPara : StructBase() {
    /**
     * Entry count for both arrays. Every loop indexes 0 until this value, so assigning a shorter
     * array to mdChn or odChn makes reads and writes throw.
     */
    private val STR_SIZE = 32
    var mdChn  = Array(STR_SIZE) { MdSetup() } // 通道，
    internal var odChn  = Array(STR_SIZE) { OdSetup() }
    var changeinfo1 : Int = 0
    internal var changeinfo2 : Int = 0


    init {
        build()
    }

    private fun build(){
        for (i in 0 until STR_SIZE) {
            mdChn[i] = MdSetup()
        }

        for (i in 0 until STR_SIZE) {
            odChn[i] = OdSetup()
        }
    }


   override fun readObject(data : ByteArray) {
        val dataInput = getDataInput(data)
        for (i in 0 until STR_SIZE) {
            mdChn[i].readObject(dataInput)
        }

        for (i in 0 until STR_SIZE) {
            odChn[i].readObject(dataInput)
        }

        changeinfo1 = dataInput.readInt()
        changeinfo2 = dataInput.readInt()
    }

    /**
     * Uses the same order as the byte-array overload, so a caller can keep reading from a stream
     * it shares with other structs.
     */
    override fun readObject(dataInput : DataInput) {
        for (i in 0 until STR_SIZE) {
            mdChn[i].readObject(dataInput)
        }

        for (i in 0 until STR_SIZE) {
            odChn[i].readObject(dataInput)
        }

        changeinfo1 = dataInput.readInt()
        changeinfo2 = dataInput.readInt()
    }

    override fun getByteArrayOutputStream() : ByteArrayOutputStream {
        val byteArrayOutputStream = ByteArrayOutputStream()
        val reverseout = ReverseDataOutput(DataOutputStream(byteArrayOutputStream))
        for (i in 0 until STR_SIZE) {
            mdChn[i].writeObject(reverseout)
        }

        for (i in 0 until STR_SIZE) {
            odChn[i].writeObject(reverseout)
        }

        reverseout.writeInt(changeinfo1)
        reverseout.writeInt(changeinfo2)

        return byteArrayOutputStream
    }

    companion object {
        fun getSize(): Int {
            return 15368
        }
    }

}
