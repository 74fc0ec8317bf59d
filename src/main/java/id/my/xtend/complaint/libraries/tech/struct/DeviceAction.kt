/*
 * Mutable holder for one device action's name, command, status and device fields, which default to
 * null or zero.
 */
package id.my.xtend.complaint.libraries.tech.struct

class DeviceAction(
        var actionName: String? = null,
        var actionCmd: Int = 0,
        var intStatus: Int = 0,
        var status: String? = null,
        var cmd: String? = null,
        var devNum: Int = 0,
        var multiPointSel: Int = 0
)
