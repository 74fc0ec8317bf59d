/*
 * Holds a main and a secondary DNS address as four-number arrays and shows them as dotted text. It
 * reads and writes them as two back-to-back four-element blocks, main first. The text properties
 * and toString index the arrays directly, so they show the last set or readObject result.
 */
package id.my.xtend.complaint.libraries.tech.struct

import id.my.xtend.complaint.libraries.tech.util.StreamUtil
import java.io.DataInput
import java.io.DataOutput
import java.io.IOException

class TypeNetworkDns {
    private val STR_SIZE_DNS = 4                          // 经常会用到的常量

    private var mainDnsIpBytes: IntArray = IntArray(STR_SIZE_DNS)    // int变量
    private var subDnsIpBytes: IntArray = IntArray(STR_SIZE_DNS)     // int变量

    var mainDnsIp: String
        get() = String.format("%d.%d.%d.%d", mainDnsIpBytes[0], mainDnsIpBytes[1], mainDnsIpBytes[2], mainDnsIpBytes[3])
        set(value){
            val strings: List<String> = value.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }
            val tmp = strings.toTypedArray()
            for (i in tmp.indices)
            {
                mainDnsIpBytes[i] = tmp[i].toInt()
            }

        }

    var subDnsIp: String
        get() = String.format("%d.%d.%d.%d", subDnsIpBytes[0], subDnsIpBytes[1], subDnsIpBytes[2], subDnsIpBytes[3])
        set(value){
            // Parses the same way as mainDnsIp, with the same behaviour on short or long input.
            val strings: List<String> = value.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }
            val tmp = strings.toTypedArray()
            for (i in tmp.indices)
            {
                subDnsIpBytes[i] = tmp[i].toInt()
            }
        }

    @Throws(IOException::class)
    fun readObject(dataInput: DataInput) {
        // Main is read before sub, and writeObject keeps that order. Swapping it on one side only
        // would exchange the two addresses.
        mainDnsIpBytes = StreamUtil.readByteToInt(dataInput, STR_SIZE_DNS)
        subDnsIpBytes = StreamUtil.readByteToInt(dataInput, STR_SIZE_DNS)
    }
    @Throws(IOException::class)
    fun writeObject(out: DataOutput) {
        StreamUtil.writeIntToByte(out, mainDnsIpBytes)
        StreamUtil.writeIntToByte(out, subDnsIpBytes)
    }
    override fun toString(): String {
        val sMainDnsIp = String.format("'%d.%d.%d.%d'", mainDnsIpBytes[0], mainDnsIpBytes[1], mainDnsIpBytes[2], mainDnsIpBytes[3])
        val sSubDnsIp = String.format("'%d.%d.%d.%d'", subDnsIpBytes[0], subDnsIpBytes[1], subDnsIpBytes[2], subDnsIpBytes[3])
        return this.javaClass.simpleName + "{" +
                "mainDnsIp = " + sMainDnsIp +
                ", subDnsIp = " + sSubDnsIp +
                "}, "
    }
}
