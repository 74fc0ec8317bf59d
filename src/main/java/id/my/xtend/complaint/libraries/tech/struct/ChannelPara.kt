/*
 * Holds one channel's encoding and overlay settings and turns them into, or reads them from, a
 * fixed binary record. readObject and writeObject visit the same fields in the same order with the
 * same widths: a title handled by StreamUtil's 8859 helpers, then single bytes and 16-bit shorts.
 * That pairing is what lets a written record read back, so a change to the order or width in one
 * method must be made in the other. The byte order of the shorts comes from the DataInput or
 * DataOutput passed in, such as a ReverseDataInput wrapper.
 */
package id.my.xtend.complaint.libraries.tech.struct

import id.my.xtend.complaint.libraries.tech.util.StreamUtil

import java.io.DataInput
import java.io.DataOutput
import java.io.IOException

class ChannelPara {
    // region 变量
    var stR_SIZE_TITLE = 63
    var title: String = ""
    var mirror: Int = 0
    var frameRate: Int = 0
    var resolution: Int = 0
    var quality: Int = 0
    var encType: Int = 0
    var subEncSwitch: Int = 0
    var subFrameRate: Int = 0
    var subRes: Int = 0
    var subQuality: Int = 0
    var subEncType: Int = 0
    var titleSwitch: Int = 0
    var titleX: Short = 0
    var titleY: Short = 0
    var titleColor: Int = 0
    var timeSwitch: Int = 0
    var timeX: Short = 0
    var timeY: Short = 0
    var timeColor: Int = 0
    var preRecTime: Int = 0
    var recDelay: Short = 0
    var profile: Int = 0
    var subProfile: Int = 0
    var gop: Int = 0
    var subGop: Int = 0
    // endregion 变量

    // region 函数
    @Throws(IOException::class)
    fun readObject(dataInput: DataInput) {
        // The title comes first, so its width fixes where every later field begins.
        title = StreamUtil.readString8859(dataInput, stR_SIZE_TITLE)
        // readByte is signed, so a stored 0xC8 comes back as -56. writeByte keeps only the low
        // eight bits, so -56 is written back as 0xC8 and the round trip holds.
        mirror = dataInput.readByte().toInt()
        frameRate = dataInput.readByte().toInt()
        resolution = dataInput.readByte().toInt()
        quality = dataInput.readByte().toInt()
        encType = dataInput.readByte().toInt()
        subEncSwitch = dataInput.readByte().toInt()
        subFrameRate = dataInput.readByte().toInt()
        subRes = dataInput.readByte().toInt()
        subQuality = dataInput.readByte().toInt()
        subEncType = dataInput.readByte().toInt()
        titleSwitch = dataInput.readByte().toInt()
        // Whether these two bytes are taken high byte first depends on the dataInput given, so a
        // plain stream and a ReverseDataInput produce different coordinates.
        titleX = dataInput.readShort()
        titleY = dataInput.readShort()
        titleColor = dataInput.readByte().toInt()
        timeSwitch = dataInput.readByte().toInt()
        timeX = dataInput.readShort()
        timeY = dataInput.readShort()
        timeColor = dataInput.readByte().toInt()
        preRecTime = dataInput.readByte().toInt()
        recDelay = dataInput.readShort()
        profile = dataInput.readByte().toInt()
        subProfile = dataInput.readByte().toInt()
        gop = dataInput.readByte().toInt()
        subGop = dataInput.readByte().toInt()
    }

    @Throws(IOException::class)
    fun writeObject(out: DataOutput) {
        StreamUtil.writeString8859(out, title, stR_SIZE_TITLE)
        // writeByte stores only the low eight bits of each Int. Example: 300 is written as 44 and
        // reads back as 44.
        out.writeByte(mirror)
        out.writeByte(frameRate)
        out.writeByte(resolution)
        out.writeByte(quality)
        out.writeByte(encType)
        out.writeByte(subEncSwitch)
        out.writeByte(subFrameRate)
        out.writeByte(subRes)
        out.writeByte(subQuality)
        out.writeByte(subEncType)
        out.writeByte(titleSwitch)
        // toInt keeps the value, and writeShort sends its low 16 bits, matching readShort in
        // readObject.
        out.writeShort(titleX.toInt())
        out.writeShort(titleY.toInt())
        out.writeByte(titleColor)
        out.writeByte(timeSwitch)
        out.writeShort(timeX.toInt())
        out.writeShort(timeY.toInt())
        out.writeByte(timeColor)
        out.writeByte(preRecTime)
        out.writeShort(recDelay.toInt())
        out.writeByte(profile)
        out.writeByte(subProfile)
        out.writeByte(gop)
        out.writeByte(subGop)
    }

    /**
     * Shorts are printed through toInt as plain decimals, and the text ends with "}, ".
     */
    override fun toString(): String {
        return StringBuilder().apply {
            append(this@ChannelPara.javaClass.simpleName)
            append("{")
            append("title = '$title'")
            append(", mirror = $mirror")
            append(", frameRate = $frameRate")
            append(", resolution = $resolution")
            append(", quality = $quality")
            append(", encType = $encType")
            append(", subEncSwitch = $subEncSwitch")
            append(", subFrameRate = $subFrameRate")
            append(", subRes = $subRes")
            append(", subQuality = $subQuality")
            append(", subEncType = $subEncType")
            append(", titleSwitch = $titleSwitch")
            append(", titleX = ${titleX.toInt()}")
            append(", titleY = ${titleY.toInt()}")
            append(", titleColor = $titleColor")
            append(", timeSwitch = $timeSwitch")
            append(", timeX = ${timeX.toInt()}")
            append(", timeY = ${timeY.toInt()}")
            append(", timeColor = $timeColor")
            append(", preRecTime = $preRecTime")
            append(", recDelay = ${recDelay.toInt()}")
            append(", profile = $profile")
            append(", subProfile = $subProfile")
            append(", gop = $gop")
            append(", subGop = $subGop")
            append("}, ")
        }.toString()
    }
    // endregion 函数
}
