/*
 * Reads and writes the full network parameter block as thirteen nested structures followed by a
 * 4-byte changeinfo int. readObject(ByteArray) first turns the bytes into a DataInput with the
 * inherited getDataInput. After that it follows the same sequence as readObject(DataInput):
 * centerNet, eth0, eth1, both IPv6 configs, p2p, dns, pppoe, ddns, ftp, email, ntp, focusCenter.
 * getByteArrayOutputStream writes the same members in the same order through ReverseDataOutput.
 * Any member added, removed or reordered must be changed in all three methods, or later fields
 * will be read from the wrong offsets.
 */
package id.my.xtend.complaint.libraries.tech.struct

import android.util.Log
import id.my.xtend.complaint.libraries.tech.io.ReverseDataOutput
import java.io.ByteArrayOutputStream
import java.io.DataInput
import java.io.DataOutputStream
import java.io.IOException

//-----------------------------------------------------------------------//
// Network Parameter
//-----------------------------------------------------------------------//
class StructNetworkPara : StructBase() {

    private val TAG = "Struct_" + javaClass.simpleName
    var centerNet = TypeCenterNetwork()
    var eth0Config = TypeNetworkDevice()
    var eth1Config = TypeNetworkDevice()
    var v6Eth0Config = Ipv6NetworkConfig()
    var v6Eth1Config = Ipv6NetworkConfig()
    var p2p = TypeP2pPara()
    var dns = TypeNetworkDns()
    var pppoeConfig = TypePppoe()
    var ddnsConfig = TypeDdns()
    var ftp = TypeFtp()
    var email = TypeEmaial()
    var ntpConfig = TypeNtp()
    var focusCenter = TypeFocusCenterPara()
    /**
     * Read and written last, as the final 4 bytes after focusCenter.
     */
    var changeinfo = 0

    @Throws(IOException::class)
    override fun readObject(data: ByteArray) {
        val dataInput = getDataInput(data)
        centerNet.readObject(dataInput)
        eth0Config.readObject(dataInput)
        eth1Config.readObject(dataInput)
        v6Eth0Config.readObject(dataInput)
        v6Eth1Config.readObject(dataInput)
        p2p.readObject(dataInput)
        dns.readObject(dataInput)
        pppoeConfig.readObject(dataInput)
        ddnsConfig.readObject(dataInput)
        ftp.readObject(dataInput)
        email.readObject(dataInput)
        ntpConfig.readObject(dataInput)
        focusCenter.readObject(dataInput)
        // readInt throws an IOException if the input ends before these last four bytes, leaving
        // the members read so far already updated.
        changeinfo = dataInput.readInt()
        Log.d(TAG, "Recv : $this")
    }

    @Throws(IOException::class)
    override fun readObject(dataInput: DataInput) {
        centerNet.readObject(dataInput)
        eth0Config.readObject(dataInput)
        eth1Config.readObject(dataInput)
        v6Eth0Config.readObject(dataInput)
        v6Eth1Config.readObject(dataInput)
        p2p.readObject(dataInput)
        dns.readObject(dataInput)
        pppoeConfig.readObject(dataInput)
        ddnsConfig.readObject(dataInput)
        ftp.readObject(dataInput)
        email.readObject(dataInput)
        ntpConfig.readObject(dataInput)
        focusCenter.readObject(dataInput)
        changeinfo = dataInput.readInt()
        Log.d(TAG, "Recv : $this")
    }

    @Throws(IOException::class)
    override fun getByteArrayOutputStream(): ByteArrayOutputStream {
        val byteArrayOutputStream = ByteArrayOutputStream()
        val dataOutputStream = DataOutputStream(byteArrayOutputStream)
        val data = ReverseDataOutput(dataOutputStream)

        centerNet.writeObject(data)
        eth0Config.writeObject(data)
        eth1Config.writeObject(data)
        v6Eth0Config.writeObject(data)
        v6Eth1Config.writeObject(data)
        p2p.writeObject(data)
        dns.writeObject(data)
        pppoeConfig.writeObject(data)
        ddnsConfig.writeObject(data)
        ftp.writeObject(data)
        email.writeObject(data)
        ntpConfig.writeObject(data)
        focusCenter.writeObject(data)
        data.writeInt(changeinfo)
        return byteArrayOutputStream
    }

    companion object {
        /**
         * A hard-coded total that is not computed from the nested structures, so a layout change
         * needs it updated by hand.
         */
        val size: Int
            get() = 1156
    }

    override fun toString(): String {
        // The string ends with a trailing comma after the closing brace.
        return javaClass.simpleName + "{ " +
                centerNet + ", " + eth0Config +
                ", " + eth1Config + ", " + v6Eth0Config +
                ", " + v6Eth1Config + ", " + p2p +
                ", " + dns + ", " + pppoeConfig +
                ", " + ddnsConfig + ", " + ftp +
                ", " + email + ", " + ntpConfig +
                ", " + focusCenter + " , changeinfo = " + changeinfo + "}" + ","
    }
}
