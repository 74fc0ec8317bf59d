/*
 * Holds the data work for the manage-device screen: it reads and writes areas, devices and
 * key-value DataPairs in the default Realm, and sends device-list, area-list and delete requests
 * through NetManage. initNetManage must run before any network method, because it loads the stored
 * username and sets NetManage's host and port. Network methods return nothing and their replies
 * arrive on the caller's Handler. Local reads copy objects out of Realm and report them to the
 * output. Every method opens its own Realm instance and closes it before returning or calling
 * back.
 */
package id.my.xtend.complaint.activities.myHomeManageDevice

import android.os.Handler
import id.my.xtend.complaint.R
import id.my.xtend.complaint.entities.DataPair
import id.my.xtend.complaint.entities.MonsterArea
import id.my.xtend.complaint.entities.MonsterDevice
import id.my.xtend.complaint.libraries.tech.defined.TapDefined
import id.my.xtend.complaint.libraries.tech.struct.StructNetInfo
import id.my.xtend.complaint.libraries.tech.xml.XmlDevice
import id.my.xtend.complaint.ndk.MonsterConst
import id.my.xtend.complaint.ndk.NetManage
import io.realm.Realm

class ManageDeviceInteractor(var output: ManageDeviceContracts.InteractorOutput?): ManageDeviceContracts.Interactor {

    /**
     * Needs its host and port set by initNetManage before its requests have a target.
     */
    private val netManage = NetManage()
    /**
     * Stays null until initNetManage finds a stored username; each network method returns without
     * sending anything while it is null.
     */
    private var username: String? = null

    override fun unregister() {
        this.output = null
    }

    /**
     * Sets the net info only when the host entry and the port entry both exist and both hold
     * values; if either is missing, NetManage keeps whatever it had before.
     */
    override fun initNetManage() {
        val realm = Realm.getDefaultInstance()
        // get username, host and port
        realm.where(DataPair::class.java)
            .equalTo("key", "MonsterUsername")
            .findFirst()?.let {
                username = it.valueString
            }

        realm.where(DataPair::class.java)
            .equalTo("key", "MonsterRegIP")
            .findFirst()?.let { hostDatPair ->
                realm.where(DataPair::class.java)
                    .equalTo("key", "MonsterRegPort")
                    .findFirst()?.let { portDatPair ->
                        hostDatPair.valueString?.let { host ->
                            portDatPair.valueLong?.let { port ->
                                val netInfo = StructNetInfo()
                                netInfo.domain = host
                                // The stored port is a Long and is narrowed to Int here.
                                netInfo.port = port.toInt()
                                netManage.setNetInfo(netInfo)
                            }
                        }
                    }

            }
        realm.close()
    }


    override fun fetchDataPairByKey(key: String) {
        val realm = Realm.getDefaultInstance()
        // The DataPair is copied out before the Realm closes, so the receiver can still read it
        // afterwards; a missing key yields null.
        val copy = realm.where(DataPair::class.java).equalTo("key", key).findFirst()?.let { realm.copyFromRealm(it) }
        realm.close()
        // After unregister the output is null and the result is dropped.
        output?.dataPairFetched(copy)
    }

    override fun getAllLocalDevices() {
        val allDevices: MutableList<MonsterDevice> = mutableListOf()
        val realm = Realm.getDefaultInstance()
        realm.where(MonsterDevice::class.java).findAll().forEach { device ->
            val copyDevice = realm.copyFromRealm(device)
            allDevices.add(copyDevice)
        }
        realm.close()
        output?.localDevices(allDevices)
    }

    override fun deleteDevice(
        label: MonsterConst.THIRD_LABEL,
        deviceDevId: String,
        deviceNodeId: String?,
        handler: Handler,
        androidUuid: String
    ) {
        // Returns quietly if no username has been loaded yet.
        val username = this.username ?: return
        val areaId32 = XmlDevice.changeStrToS32(deviceNodeId)
        val deleteMap = HashMap<String, String>()
        deleteMap["ReqAccount"] = XmlDevice.setStrValue(username)
        deleteMap["DevId"] = XmlDevice.setStrValue(deviceDevId)
        deleteMap["AreaId"] = XmlDevice.setS32Value(areaId32)
        deleteMap["IdentityId"] = XmlDevice.setStrValue(androidUuid)
        // The request is sent only if a parameter set was built; the server's reply goes to the
        // given handler under CMD_DEL_DEV.
        XmlDevice.setSimplePara("Pat", label.value, deleteMap)?.let {
            netManage.reqTap(handler, it, TapDefined.CMD_DEL_DEV)
        }
    }

    override fun getDeviceAreaList(requestLabel: MonsterConst.THIRD_LABEL, mark: Int, handler: Handler) {
        val username = this.username ?: return
        val reqMap = HashMap<String, String?>()
        reqMap["Account"] = XmlDevice.setStrValue(username)
        reqMap["ReqMark"] = XmlDevice.setS32Value(mark)
        // Same request shape as getDeviceDetailList, but with the GetAreaList resource and
        // CMD_GET_AREA_LIST.
        XmlDevice.setSimplePara("Pat", requestLabel.value, reqMap, R.array.GetAreaList)?.let {
            netManage.reqTap(handler, it, TapDefined.CMD_GET_AREA_LIST)
        }
    }

    override fun getDeviceDetailList(requestLabel: MonsterConst.THIRD_LABEL, mark: Int, handler: Handler) {
        val username = this.username ?: return
        val reqMap = HashMap<String, String?>()
        reqMap["Account"] = XmlDevice.setStrValue(username)
        reqMap["ReqMark"] = XmlDevice.setS32Value(mark)
        XmlDevice.setSimplePara("Pat", requestLabel.value, reqMap, R.array.GetDevList)?.let {
            netManage.reqTap(handler, it, TapDefined.CMD_GET_DEV_LIST)
        }
    }

    /**
     * Both deletions run in one transaction, so areas and devices are removed together; with both
     * flags false an empty transaction is committed.
     */
    override fun clearAllLocalDevices(area: Boolean, device: Boolean) {
        val realm = Realm.getDefaultInstance()
        realm.beginTransaction()
        if (area) {
            realm.where(MonsterArea::class.java).findAll().forEach {
                it.deleteFromRealm()
            }
        }
        if (device) {
            realm.where(MonsterDevice::class.java).findAll().forEach {
                it.deleteFromRealm()
            }
        }
        realm.commitTransaction()
        realm.close()
    }

    override fun insertDeviceArea(list: List<MonsterArea>) {
        val realm = Realm.getDefaultInstance()
        realm.beginTransaction()
        // insertOrUpdate replaces any stored row that has the same primary key instead of
        // duplicating it.
        realm.insertOrUpdate(list)
        realm.commitTransaction()
        realm.close()
    }

    override fun insertDevice(list: List<MonsterDevice>) {
        val realm = Realm.getDefaultInstance()
        realm.beginTransaction()
        realm.insertOrUpdate(list)
        realm.commitTransaction()
        realm.close()
    }

    /**
     * Writes all four value fields, so any value not passed is stored as null and overwrites an
     * earlier value under the same key.
     */
    override fun saveDataPair(
        key: String,
        stringVal: String?,
        boolVal: Boolean?,
        longVal: Long?,
        doubleVal: Double?
    ) {
        val realm = Realm.getDefaultInstance()
        realm.beginTransaction()
        val dataPair = DataPair()
        dataPair.key = key
        dataPair.valueString = stringVal
        dataPair.valueBoolean = boolVal
        dataPair.valueLong = longVal
        dataPair.valueDouble = doubleVal
        realm.insertOrUpdate(dataPair)
        realm.commitTransaction()
        realm.close()
    }

    override fun boolValuePair(key: String): Boolean {
        val realm = Realm.getDefaultInstance()
        // Gives false when the key is absent or its boolean value is null.
        val boolVal = realm.where(DataPair::class.java).equalTo("key", key).findFirst()?.valueBoolean ?: false
        realm.close()
        return boolVal
    }

    /**
     * Reads the same way as getAllLocalDevices but reports through dataReloaded, so the presenter
     * can tell a reload from the first load.
     */
    override fun reloadLocalData() {
        val allDevices: MutableList<MonsterDevice> = mutableListOf()
        val realm = Realm.getDefaultInstance()
        realm.where(MonsterDevice::class.java).findAll().forEach { device ->
            val copyDevice = realm.copyFromRealm(device)
            allDevices.add(copyDevice)
        }
        realm.close()
        output?.dataReloaded(allDevices)
    }
}
