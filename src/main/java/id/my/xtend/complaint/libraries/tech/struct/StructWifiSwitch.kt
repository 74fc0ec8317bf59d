package id.my.xtend.complaint.libraries.tech.struct

/**
 * A scanned Wi-Fi switch: its Mac and Num.
 */
class StructWifiSwitch {
    var mac: String? = null
    var number = 0
}
