/*
 * Declares the contracts for the manage-device screen: a View that receives device lists, a
 * Presenter that drives loading, reloading and deletion, an Interactor that does storage and
 * network work, and an InteractorOutput that receives its results. The Interactor's own methods
 * return nothing except boolValuePair, so results come back either through InteractorOutput
 * callbacks or through the Handler passed to the network requests.
 */
package id.my.xtend.complaint.activities.myHomeManageDevice

import android.os.Handler
import id.my.xtend.complaint.base.BaseContracts
import id.my.xtend.complaint.entities.DataPair
import id.my.xtend.complaint.entities.MonsterArea
import id.my.xtend.complaint.entities.MonsterDevice
import id.my.xtend.complaint.ndk.MonsterConst

object ManageDeviceContracts {

    interface View: BaseContracts.View {
        fun initView(localDevices: List<MonsterDevice>)

        fun reloadData(localDevices: List<MonsterDevice>)
    }

    interface Presenter: BaseContracts.Presenter {
        fun prepareInitView()

        fun reloadData()

        fun deleteDevice(device: MonsterDevice)
    }

    interface Interactor: BaseContracts.Interactor {
        fun getAllLocalDevices()

        /**
         * Each flag independently selects whether stored areas or stored devices are wiped.
         */
        fun clearAllLocalDevices(area: Boolean, device: Boolean)

        fun getDeviceAreaList(requestLabel: MonsterConst.THIRD_LABEL, mark: Int, handler: Handler)

        fun insertDeviceArea(list: List<MonsterArea>)

        fun getDeviceDetailList(requestLabel: MonsterConst.THIRD_LABEL, mark: Int, handler: Handler)

        fun insertDevice(list: List<MonsterDevice>)

        fun boolValuePair(key: String): Boolean

        /**
         * Every value argument defaults to null, so callers pass only the one they need.
         */
        fun saveDataPair(key: String, stringVal: String?=null, boolVal: Boolean?=null, longVal: Long?=null, doubleVal: Double?=null)

        fun initNetManage()

        fun fetchDataPairByKey(key: String)

        /**
         * deviceNodeId may be null.
         */
        fun deleteDevice(label: MonsterConst.THIRD_LABEL, deviceDevId: String, deviceNodeId: String?, handler: Handler, androidUuid: String)

        fun reloadLocalData()
    }

    interface InteractorOutput: BaseContracts.InteractorOutput {
        fun localDevices(localDevices: List<MonsterDevice>)

        fun dataPairFetched(dataPair: DataPair?)

        fun dataReloaded(localDevices: List<MonsterDevice>)
    }

    interface Router: BaseContracts.Router
}
