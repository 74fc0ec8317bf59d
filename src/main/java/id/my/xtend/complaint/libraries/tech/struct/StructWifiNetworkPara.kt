/*
 * Carries a Wi-Fi network setting record in a fixed binary layout. The layout is single-byte mode
 * and command flags, GBK strings for the 2G and 5G SSIDs and keys, MAC and IPv4 address bytes, a
 * reserved string and a trailing int. Both readObject overloads fill the fields in the order
 * getByteArrayOutputStream writes them, so a change to any field width or position must be made in
 * all three. The string setters and getters turn the address arrays into and out of dotted or
 * hyphenated text, and every read and write is logged through toString.
 */
package id.my.xtend.complaint.libraries.tech.struct

import android.util.Log
import id.my.xtend.complaint.libraries.tech.io.ReverseDataOutput
import id.my.xtend.complaint.libraries.tech.util.StreamUtil
import java.io.ByteArrayOutputStream
import java.io.DataInput
import java.io.DataOutputStream

class StructWifiNetworkPara : StructBase() {
    /**
     * Each of these except changeInfo travels as one byte. Read back through readByte, a byte
     * above 127 arrives as a negative Int, for example 0xFF becomes -1.
     */
    internal var wifiMode: Int = 0
    internal var wfecmd: Int = 0
    internal var card: Int = 0
    internal var router: Int = 0
    internal var enable2G: Int = 0
    internal var enable5G: Int = 0
    internal var changeInfo: Int = 0
    private val TAG = "Struct_" + this.javaClass.simpleName
    /**
     * Byte widths of the fixed fields. The read and write sides pass the same constant for each
     * field, so both agree on offsets.
     */
    private val STR_SIZE_IP = 4
    private val STR_SIZE_MASK = 4
    private val STR_SIZE_GATEWAY = 4
    private val STR_SIZE_MAC = 6
    private val STR_SIZE_RESERVED = 8
    private val STR_SIZE_SSID = 32
    private val STR_SIZE_KEY = 24
    internal var ssid2G: String = ""
    internal var key2G: String = ""
    internal var ssid5G: String = ""
    internal var key5G: String = ""
    /**
     * Address parts are kept one per Int element, and readObject replaces these arrays with the
     * ones returned by StreamUtil.readByteToInt.
     */
    internal var mac = IntArray(STR_SIZE_MAC)
    internal var ipv4 = IntArray(STR_SIZE_IP)
    internal var netmask = IntArray(STR_SIZE_MASK)
    internal var gwv4 = IntArray(STR_SIZE_GATEWAY)
    internal var reserved: String = ""

    fun getMac(): String {
        return String.format("%02x-%02x-%02x-%02x-%02x-%02x", mac[0], mac[1], mac[2], mac[3], mac[4], mac[5])
    }

    fun setMac(mac: String) {
        // Splits on hyphens with trailing empty pieces dropped, so "0a-1b-2c-3d-4e-5f" gives 10,
        // 27, 44, 61, 78, 95. Fewer than six parts leave the remaining bytes unchanged, more than
        // six run past the array, and non-hex text throws NumberFormatException.
        val strMacSplit = mac.split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        for (i in strMacSplit.indices) {
            this.mac[i] = Integer.valueOf(strMacSplit[i], 16)
        }
    }

    fun setIpv4(ipv4: String) {
        val strIpv4 = ipv4.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        for (i in strIpv4.indices) {
            this.ipv4[i] = Integer.valueOf(strIpv4[i])
        }
    }

    fun getNetmask(): String {
        return String.format("%d.%d.%d.%d", netmask[0], netmask[1], netmask[2], netmask[3])
    }

    fun setNetmask(netmask: String) {
        val strNetmask = netmask.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        for (i in strNetmask.indices) {
            this.netmask[i] = Integer.valueOf(strNetmask[i])
        }
    }

    fun getGwv4(): String {
        return String.format("%d.%d.%d.%d", gwv4[0], gwv4[1], gwv4[2], gwv4[3])
    }

    fun setGwv4(gwv4: String) {
        val strGateWay = gwv4.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        for (i in strGateWay.indices) {
            this.gwv4[i] = Integer.valueOf(strGateWay[i])
        }
    }

    /**
     * The write order here defines the layout both readObject overloads expect, with changeInfo
     * written last as an int.
     */
    override fun getByteArrayOutputStream(): ByteArrayOutputStream {
        val stream = ByteArrayOutputStream()
        val dataOutput = ReverseDataOutput(DataOutputStream(stream))
        dataOutput.writeByte(wifiMode)
        dataOutput.writeByte(wfecmd)
        dataOutput.writeByte(card)
        dataOutput.writeByte(router)

        dataOutput.writeByte(enable2G)

        StreamUtil.writeStringGbk(dataOutput, ssid2G, STR_SIZE_SSID)
        StreamUtil.writeStringGbk(dataOutput, key2G, STR_SIZE_KEY)

        dataOutput.writeByte(enable5G)
        StreamUtil.writeStringGbk(dataOutput, ssid5G, STR_SIZE_SSID)
        StreamUtil.writeStringGbk(dataOutput, key5G, STR_SIZE_KEY)

        StreamUtil.writeIntToByte(dataOutput, mac)
        StreamUtil.writeIntToByte(dataOutput, ipv4)
        StreamUtil.writeIntToByte(dataOutput, netmask)
        StreamUtil.writeIntToByte(dataOutput, gwv4)
        StreamUtil.writeStringGbk(dataOutput, reserved, STR_SIZE_RESERVED)
        dataOutput.writeInt(changeInfo)
        Log.d(TAG,"Set : $this")
        return stream
    }

    /**
     * Wraps the bytes via getDataInput and parses the same field sequence as the DataInput
     * overload below. The two bodies are separate copies and must change together.
     */
    override fun readObject(data: ByteArray) {
        val dataInput = getDataInput(data)
        wifiMode = dataInput.readByte().toInt()
        wfecmd = dataInput.readByte().toInt()
        card = dataInput.readByte().toInt()
        router = dataInput.readByte().toInt()
        enable2G = dataInput.readByte().toInt()
        ssid2G = StreamUtil.readStringGbk(dataInput, STR_SIZE_SSID)
        key2G = StreamUtil.readStringGbk(dataInput, STR_SIZE_KEY)
        enable5G = dataInput.readByte().toInt()
        ssid5G = StreamUtil.readStringGbk(dataInput, STR_SIZE_SSID)
        key5G = StreamUtil.readStringGbk(dataInput, STR_SIZE_KEY)

        mac = StreamUtil.readByteToInt(dataInput, STR_SIZE_MAC)
        ipv4 = StreamUtil.readByteToInt(dataInput, STR_SIZE_IP)
        netmask = StreamUtil.readByteToInt(dataInput, STR_SIZE_MASK)
        gwv4 = StreamUtil.readByteToInt(dataInput, STR_SIZE_GATEWAY)
        reserved = StreamUtil.readStringGbk(dataInput, STR_SIZE_RESERVED)
        changeInfo = dataInput.readInt()
        Log.d(TAG,"Recv : $this")
    }

    override fun readObject(dataInput: DataInput) {
        wifiMode = dataInput.readByte().toInt()
        wfecmd = dataInput.readByte().toInt()
        card = dataInput.readByte().toInt()
        router = dataInput.readByte().toInt()
        enable2G = dataInput.readByte().toInt()
        ssid2G = StreamUtil.readStringGbk(dataInput, STR_SIZE_SSID)
        key2G = StreamUtil.readStringGbk(dataInput, STR_SIZE_KEY)
        enable5G = dataInput.readByte().toInt()
        ssid5G = StreamUtil.readStringGbk(dataInput, STR_SIZE_SSID)
        key5G = StreamUtil.readStringGbk(dataInput, STR_SIZE_KEY)

        mac = StreamUtil.readByteToInt(dataInput, STR_SIZE_MAC)
        ipv4 = StreamUtil.readByteToInt(dataInput, STR_SIZE_IP)
        netmask = StreamUtil.readByteToInt(dataInput, STR_SIZE_MASK)
        gwv4 = StreamUtil.readByteToInt(dataInput, STR_SIZE_GATEWAY)
        reserved = StreamUtil.readStringGbk(dataInput, STR_SIZE_RESERVED)
        changeInfo = dataInput.readInt()
        Log.d(TAG,"Recv : $this")
    }

    // The Wi-Fi keys are masked, since this text is written to the log
    override fun toString(): String {
        // Each address array is indexed up to its declared count, so mac needs six elements and
        // the others four when this runs.
        return "${this.javaClass.simpleName} {wifiMode = $wifiMode, wfecmd = $wfecmd, card = $card, router = $router, enable2G = $enable2G, ssid2G = '$ssid2G', key2G = '***', enable5G = $enable5G, ssid5G = '$ssid5G', key5G = '***', mac = ${String.format("'%02x-%02x-%02x-%02x-%02x-%02x'", mac[0], mac[1], mac[2], mac[3], mac[4], mac[5])}, ipv4 = ${String.format("'%d.%d.%d.%d'", ipv4[0], ipv4[1], ipv4[2], ipv4[3])}, netmask = ${String.format("'%d.%d.%d.%d'", netmask[0], netmask[1], netmask[2], netmask[3])}, gwv4 = ${String.format("'%d.%d.%d.%d'", gwv4[0], gwv4[1], gwv4[2], gwv4[3])}, reserved = $reserved, changeInfo = $changeInfo}"
    }

    companion object {
        /**
         * 148 is the sum of the layout widths: 5 flag bytes, 32 + 24 for each band's SSID and key,
         * 1 byte for the 5G flag, 6 + 4 + 4 + 4 address bytes, 8 reserved bytes and a 4-byte int,
         * so 5 + 56 + 1 + 56 + 18 + 8 + 4.
         */
        val size: Int
            get() = 148
    }
}
