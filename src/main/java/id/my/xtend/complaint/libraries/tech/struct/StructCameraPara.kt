/*
 * Serializes a camera record of 32 ChannelPara entries, four ints, a reserved string and two
 * changeinfo ints. Given bytes, readObject fills the pre-built entries in place through the base
 * class's reversed DataInput. getByteArrayOutputStream writes the same fields in the same order
 * through ReverseDataOutput and returns the filled buffer.
 */
package id.my.xtend.complaint.libraries.tech.struct

import id.my.xtend.complaint.libraries.tech.io.ReverseDataOutput
import id.my.xtend.complaint.libraries.tech.util.LogUtil
import id.my.xtend.complaint.libraries.tech.util.StreamUtil
import java.io.ByteArrayOutputStream
import java.io.DataInput
import java.io.DataOutputStream
import java.io.IOException

class StructCameraPara : StructBase() {
    private val STR_SIZE = 32
    private val STR_SIZE_RESERVED = 12

    /**
     * init creates 32 entries, and both read and write loop over all 32 indices. An array passed
     * to setChannelPara therefore needs at least 32 elements, or those loops throw.
     */
    internal var stChannelPara: Array<ChannelPara>
    internal var channelValid: Int = 0
    internal var audioValid: Int = 0
    internal var liveVideo: Int = 0
    internal var liveAudio: Int = 0
    internal var reserved: String? = null
    internal var changeinfo1: Int = 0
    internal var changeinfo2: Int = 0

    fun getChannelPara(): Array<ChannelPara> {
        return stChannelPara
    }

    fun setChannelPara(channelPara: Array<ChannelPara>) {
        stChannelPara = channelPara
    }

    fun getChangeInfo1(): Int {
        return changeinfo1
    }

    fun setChangeInfo1(changeInfo: Int) {
        this.changeinfo1 = changeInfo
    }

    fun setChangeInfo2(changeInfo: Int) {
        this.changeinfo2 = changeInfo
    }

    init {
        stChannelPara = Array(STR_SIZE) { ChannelPara() }
    }

    @Throws(IOException::class)
    override fun readObject(dataInput: DataInput) {


        for (i in 0 until STR_SIZE) {

            stChannelPara[i].readObject(dataInput)
        }
        channelValid = dataInput.readInt()
        audioValid = dataInput.readInt()
        liveVideo = dataInput.readInt()
        liveAudio = dataInput.readInt()
        // This is read and written with the same STR_SIZE_RESERVED of 12, so its width matches on
        // both sides.
        reserved = StreamUtil.readString8859(dataInput, STR_SIZE_RESERVED)
        changeinfo1 = dataInput.readInt()
        changeinfo2 = dataInput.readInt()
    }

    @Throws(IOException::class)
    override fun readObject(data: ByteArray) {
        val dataInput = super.getDataInput(data)
        readObject(dataInput)
    }

    @Throws(IOException::class)
    override fun getByteArrayOutputStream(): ByteArrayOutputStream {
            // Callers take the bytes from the returned stream, for example through toByteArray.
            val byteStream = ByteArrayOutputStream()
            val out = ReverseDataOutput(DataOutputStream(byteStream))
            for (i in 0 until STR_SIZE) {
                stChannelPara[i].writeObject(out)
            }
            out.writeInt(channelValid)
            out.writeInt(audioValid)
            out.writeInt(liveVideo)
            out.writeInt(liveAudio)
            StreamUtil.writeString8859(out, reserved, STR_SIZE_RESERVED)
            out.writeInt(changeinfo1)
            out.writeInt(changeinfo2)
            // Logs changeinfo1 at debug level on every serialization.
            LogUtil.d("changeinfo1:$changeinfo1")
            return byteStream
        }

    companion object {

        /**
         * A fixed 2980 is returned as the size, and nothing in this class compares it with the
         * number of bytes actually written.
         */
        val size: Int
            get() = 2980
    }
}
