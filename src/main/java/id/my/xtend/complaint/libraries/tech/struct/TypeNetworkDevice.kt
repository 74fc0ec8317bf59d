/*
 * Holds a device's network settings as number arrays and ints, turns the address arrays into
 * dotted or dash-separated text through the string properties, and moves the whole record through
 * a DataInput or DataOutput. readObject and writeObject follow the same field order: the IP, mask,
 * gateway and MAC arrays, then the dhcp and upnp bytes, then the phone, video, http and plat ports
 * as 16-bit values, and last the reserved text. If one method changes that order and the other
 * does not, every later field shifts. The string properties and toString read the same arrays, so
 * after a readObject call they return the values just read.
 */
package id.my.xtend.complaint.libraries.tech.struct

import id.my.xtend.complaint.libraries.tech.util.StreamUtil
import java.io.DataInput
import java.io.DataOutput
import java.io.IOException

class TypeNetworkDevice {
    /**
     * These counts set the lengths of the address arrays and the width passed to StreamUtil for
     * the reserved text. The getters index up to 3 for addresses and up to 5 for the MAC, so they
     * expect exactly these lengths.
     */
    private val STR_SIZE_IP = 4               // 经常会用到的常量
    private val STR_SIZE_MASK = 4             // 经常会用到的常量
    private val STR_SIZE_GATEWAY = 4          // 经常会用到的常量
    private val STR_SIZE_MAC = 6              // 经常会用到的常量
    private val STR_SIZE_RESERVED = 4         // 经常会用到的常量

    private var localIpByte = IntArray(STR_SIZE_IP)    // int变量
    private var maskByte = IntArray(STR_SIZE_MASK)    // int变量
    private var gateWayByte = IntArray(STR_SIZE_GATEWAY)    // int变量
    private var macByte: IntArray = IntArray(STR_SIZE_MAC)    // int变量
    var dhcp = 0                           // byte类型,数字变量
    var upnp = 0                           // byte类型,数字变量
    var phonePort = 0                     // Short类型,数字变量
    var platPort = 0                      // Short类型,数字变量
    var httpPort = 0                      // Short类型,数字变量
    var videoPort = 0                     // Short类型,数字变量
    private var reserved: String? = null

    var localIp: String
        get() = String.format("%d.%d.%d.%d", localIpByte[0], localIpByte[1], localIpByte[2], localIpByte[3])
        set(value){
            val strings: List<String> = value.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }
            val tmp = strings.toTypedArray()
            for (i in tmp.indices)
            {
                localIpByte[i] = tmp[i].toInt()
            }
        }
    var mask: String
        get() = String.format("%d.%d.%d.%d", maskByte[0], maskByte[1], maskByte[2], maskByte[3])
        set(value){
            // Parses the same way as localIp, with the same behaviour for short, long or
            // non-numeric input.
            val strings: List<String> = value.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }
            val tmp = strings.toTypedArray()
            for (i in tmp.indices)
            {
                maskByte[i] = tmp[i].toInt()
            }
        }
    var gateWay: String
        get() = String.format("%d.%d.%d.%d", gateWayByte[0], gateWayByte[1], gateWayByte[2], gateWayByte[3])
        set(value){
            // Parses the same way as localIp, with the same behaviour for short, long or
            // non-numeric input.
            val strings: List<String> = value.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }
            val tmp = strings.toTypedArray()
            for (i in tmp.indices)
            {
                gateWayByte[i] = tmp[i].toInt()
            }
        }
    var mac: String
        get() = String.format("%02x-%02x-%02x-%02x-%02x-%02x", macByte[0], macByte[1], macByte[2], macByte[3], macByte[4], macByte[5])
        set(value){
            // Each part is read as base 16, so "00-1a-2b-3c-4d-5e" stores [0,26,43,60,77,94]. The
            // getter prints that back with two lowercase hex digits per entry.
            val strings: List<String> = value.split("-".toRegex()).dropLastWhile { it.isEmpty() }
            val tmp = strings.toTypedArray()
            for (i in tmp.indices)
            {
                macByte[i] = tmp[i].toInt(16)
            }
        }

    @Throws(IOException::class)
    fun readObject(dataInput: DataInput) {
        // The arrays are replaced by whatever StreamUtil returns for each count, not filled in
        // place.
        localIpByte = StreamUtil.readByteToInt(dataInput, STR_SIZE_IP)
        maskByte = StreamUtil.readByteToInt(dataInput, STR_SIZE_MASK)
        gateWayByte = StreamUtil.readByteToInt(dataInput, STR_SIZE_GATEWAY)
        macByte = StreamUtil.readByteToInt(dataInput, STR_SIZE_MAC)
        // readByte is signed, so a stored 0xFF comes back as -1. writeByte keeps only the low 8
        // bits, so the byte still round-trips.
        dhcp=dataInput.readByte().toInt()
        upnp=dataInput.readByte().toInt()
        // readChar reads two bytes as an unsigned value from 0 to 65535, so a port like 65000
        // stays positive. On the wire the order is phone, video, http, plat, not the declaration
        // order.
        phonePort=dataInput.readChar().toInt()
        videoPort=dataInput.readChar().toInt()
        httpPort=dataInput.readChar().toInt()
        platPort=dataInput.readChar().toInt()
        reserved = StreamUtil.readString8859(dataInput, STR_SIZE_RESERVED)
    }
    @Throws(IOException::class)
    fun writeObject(out: DataOutput) {
        StreamUtil.writeIntToByte(out, localIpByte)
        StreamUtil.writeIntToByte(out, maskByte)
        StreamUtil.writeIntToByte(out, gateWayByte)
        StreamUtil.writeIntToByte(out, macByte)
        out.writeByte(dhcp)
        out.writeByte(upnp)
        // writeShort writes the low 16 bits that readChar consumes. A port above 65535 loses its
        // high bits.
        out.writeShort(phonePort)
        out.writeShort(videoPort)
        out.writeShort(httpPort)
        out.writeShort(platPort)
        StreamUtil.writeString8859(out, reserved, STR_SIZE_RESERVED)
    }

    /**
     * Formats the same arrays as the getters but puts each value in single quotes. A null reserved
     * prints as 'null'.
     */
    override fun toString(): String {
        val sLocalIp = String.format("'%d.%d.%d.%d'", localIpByte[0], localIpByte[1], localIpByte[2], localIpByte[3])
        val sMask = String.format("'%d.%d.%d.%d'", maskByte[0], maskByte[1], maskByte[2], maskByte[3])
        val sGateWay = String.format("'%d.%d.%d.%d'", gateWayByte[0], gateWayByte[1], gateWayByte[2], gateWayByte[3])
        val sMac = String.format("'%02x-%02x-%02x-%02x-%02x-%02x'", macByte[0], macByte[1], macByte[2], macByte[3], macByte[4], macByte[5])
        return this.javaClass.simpleName + "{" +
                "localIp = " + sLocalIp +
                ", mask = " + sMask +
                ", gateWay = " + sGateWay +
                ", mac = " + sMac +
                ", dhcp = " + dhcp +
                ", upnp = " + upnp +
                ", phonePort = " + phonePort +
                ", videoPort = " + videoPort +
                ", httpPort = " + httpPort +
                ", platPort = " + platPort +
                ", reserved = '" + reserved +
                "'}, "
    }
}
