/*
 * Holds a network setting and turns it into, or reads it from, a fixed binary record. The fields
 * are four 16-entry address arrays, a prefix byte, a 6-entry mac array, a dhcp byte and a reserved
 * string. Each array keeps one Int per byte: StreamUtil.readByteToInt fills it and
 * StreamUtil.writeIntToByte writes it back. readObject and writeObject walk the fields in the same
 * order, and toString prints the addresses as colon-separated hex groups.
 */
package id.my.xtend.complaint.libraries.tech.struct

import id.my.xtend.complaint.libraries.tech.util.StreamUtil

import java.io.DataInput
import java.io.DataOutput
import java.io.IOException

class Ipv6NetworkConfig {
    private val STR_SIZE_IP = 16
    private val STR_SIZE_DNS = 16
    private val STR_SIZE_GATEWAY = 16
    private val STR_SIZE_MAC = 6
    private val STR_SIZE_RESERVED = 8
    /**
     * Starts with 16 entries. readObject replaces the array with whatever readByteToInt returns,
     * while toString always indexes entries 0 to 15.
     */
    private var localIp = IntArray(STR_SIZE_IP)
    private var gateWay = IntArray(STR_SIZE_GATEWAY)
    private var mainDns = IntArray(STR_SIZE_DNS)
    private var subDns = IntArray(STR_SIZE_DNS)
    private var maskPrefix = 0
    /**
     * Six entries, read and printed by index 0 to 5. Being internal, it can be changed from
     * elsewhere in the module.
     */
    internal var mac = IntArray(STR_SIZE_MAC)
    private var dhcp = 0
    /**
     * Stays null until readObject runs, and writeObject passes it to writeString8859 exactly as it
     * is.
     */
    private var reserved: String? = null

    @Throws(IOException::class)
    fun readObject(dataInput: DataInput) {
        localIp = StreamUtil.readByteToInt(dataInput, STR_SIZE_IP)
        gateWay = StreamUtil.readByteToInt(dataInput, STR_SIZE_GATEWAY)
        mainDns = StreamUtil.readByteToInt(dataInput, STR_SIZE_DNS)
        subDns = StreamUtil.readByteToInt(dataInput, STR_SIZE_DNS)
        // Signed read: a stored 0x80 comes back as -128, and writeByte writes it out again as
        // 0x80.
        maskPrefix = dataInput.readByte().toInt()
        mac = StreamUtil.readByteToInt(dataInput, STR_SIZE_MAC)
        dhcp = dataInput.readByte().toInt()
        reserved = StreamUtil.readString8859(dataInput, STR_SIZE_RESERVED)
    }

    @Throws(IOException::class)
    fun writeObject(out: DataOutput) {
        StreamUtil.writeIntToByte(out, localIp)
        StreamUtil.writeIntToByte(out, gateWay)
        StreamUtil.writeIntToByte(out, mainDns)
        StreamUtil.writeIntToByte(out, subDns)
        out.writeByte(maskPrefix)
        StreamUtil.writeIntToByte(out, mac)
        out.writeByte(dhcp)
        StreamUtil.writeString8859(out, reserved, STR_SIZE_RESERVED)
    }

    override fun toString(): String {
        return StringBuilder().run {
            append(this@Ipv6NetworkConfig.javaClass.simpleName)
            append("{")
            // Each pair of %02x forms one colon group. Example: entries 0x20 and 0x01 print as
            // 2001.
            append("localIp = ${String.format("'%02x%02x:%02x%02x:%02x%02x:%02x%02x:%02x%02x:%02x%02x:%02x%02x:%02x%02x'", localIp[0], localIp[1], localIp[2], localIp[3], localIp[4], localIp[5], localIp[6], localIp[7], localIp[8], localIp[9], localIp[10], localIp[11], localIp[12], localIp[13], localIp[14], localIp[15])}")
            append(", gateWay = ${String.format("'%02x%02x:%02x%02x:%02x%02x:%02x%02x:%02x%02x:%02x%02x:%02x%02x:%02x%02x'", gateWay[0], gateWay[1], gateWay[2], gateWay[3], gateWay[4], gateWay[5], gateWay[6], gateWay[7], gateWay[8], gateWay[9], gateWay[10], gateWay[11], gateWay[12], gateWay[13], gateWay[14], gateWay[15])}")
            append(", mainDns = ${String.format("'%02x%02x:%02x%02x:%02x%02x:%02x%02x:%02x%02x:%02x%02x:%02x%02x:%02x%02x'", mainDns[0], mainDns[1], mainDns[2], mainDns[3], mainDns[4], mainDns[5], mainDns[6], mainDns[7], mainDns[8], mainDns[9], mainDns[10], mainDns[11], mainDns[12], mainDns[13], mainDns[14], mainDns[15])}")
            append(", subDns = ${String.format("'%02x%02x:%02x%02x:%02x%02x:%02x%02x:%02x%02x:%02x%02x:%02x%02x:%02x%02x'", subDns[0], subDns[1], subDns[2], subDns[3], subDns[4], subDns[5], subDns[6], subDns[7], subDns[8], subDns[9], subDns[10], subDns[11], subDns[12], subDns[13], subDns[14], subDns[15])}")
            append(", maskPrefix = $maskPrefix")
            // Uses decimal, not hex, for each byte. Example: 0x1A prints as 26 and 0x05 as 05.
            append(", mac = ${String.format("'%02d-%02d-%02d-%02d-%02d-%02d'", mac[0], mac[1], mac[2], mac[3], mac[4], mac[5])}")
            append(", dhcp = $dhcp")
            append(", reserved = '$reserved'")
            append("}, ")
            // Inside run, toString refers to the StringBuilder receiver. So this returns the built
            // text and does not call Ipv6NetworkConfig.toString again.
            toString()
        }

    }
}
