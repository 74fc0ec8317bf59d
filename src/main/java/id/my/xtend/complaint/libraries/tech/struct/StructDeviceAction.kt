/*
 * Gathers DeviceAction entries for device operations, keeping a device number and error text
 * alongside them.
 */
package id.my.xtend.complaint.libraries.tech.struct

//
// 操作设备
//
class StructDeviceAction {
    var listAction : MutableList<DeviceAction> = ArrayList()
    var devNo: Int = 0
    var errNo : String? = null


    //
    // 操作一个设备
    //
    fun addDeviceAction(devNum: Int, name: String?, cmd : Int, status: Int, strStatus : String?, strCmd : String) {
        // devNum is passed last in the DeviceAction arguments.
        val action = DeviceAction(name, cmd, status, strStatus, strCmd, devNum)
        listAction.add(action)
    }
}
