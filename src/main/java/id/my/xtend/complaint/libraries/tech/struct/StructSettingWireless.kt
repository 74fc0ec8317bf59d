/*
 * Holds wireless setting lists, paging counters, length limits and a list of switch entries built
 * by addWifiSwitch.
 */
package id.my.xtend.complaint.libraries.tech.struct

class StructSettingWireless {
    var list: MutableList<String> = ArrayList()
    val listWifiSwitch: MutableList<StructWifiSwitch> = ArrayList()
    var total = 0
    var offset = 0
    var reqContinue = false
    var errNo = 0
    var repeatCall = 0
    var numMinLen = 0
    var numMaxLen = 0

    /**
     * Always appends, so the same MAC added twice gives two entries, and strMac may be null.
     */
    fun addWifiSwitch(strMac: String?, s32Pos: Int) {
        val sws = StructWifiSwitch()
        sws.mac = strMac
        sws.number = s32Pos
        listWifiSwitch.add(sws)
    }
}
