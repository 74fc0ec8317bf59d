/*
 * Drives the manage-device screen: it asks for the stored "MonsterUserType" pair to build a
 * DeviceMark, then fetches areas and devices through the interactor, whose replies come back as
 * messages to handleMessage on this presenter's own Handler. Each reply page is added to an
 * in-memory list until the list size matches the reply's Total, and only then is it written
 * locally. When the mark has a sub list, the same area-then-device sequence runs a second time
 * with markSub and isMainList false. The last page triggers reloadLocalData, whose result reaches
 * the view through dataReloaded. refetchAllData does nothing until dataPairFetched has set
 * deviceMark.
 */
package id.my.xtend.complaint.activities.myHomeManageDevice

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Message
import id.my.xtend.complaint.R
import id.my.xtend.complaint.entities.DataPair
import id.my.xtend.complaint.entities.MonsterArea
import id.my.xtend.complaint.entities.MonsterDevice
import id.my.xtend.complaint.libraries.tech.defined.DeviceMark
import id.my.xtend.complaint.libraries.tech.struct.StructDocument
import id.my.xtend.complaint.libraries.tech.util.DeviceUuidFactory
import id.my.xtend.complaint.libraries.tech.xml.XmlDevice
import id.my.xtend.complaint.ndk.MonsterConst

/**
 * Implements Handler.Callback so that the handler below sends every network reply straight into
 * handleMessage.
 */
class ManageDevicePresenter(var view: ManageDeviceContracts.View?) : ManageDeviceContracts.Presenter, ManageDeviceContracts.InteractorOutput, Handler.Callback {
    var interactor: ManageDeviceContracts.Interactor? = ManageDeviceInteractor(this)
    var router: ManageDeviceContracts.Router? = null
    var deviceMark: DeviceMark? = null
    /**
     * Handler(this) binds to the looper of the thread that builds the presenter, so replies are
     * handled on that thread.
     */
    val handler: Handler = Handler(this)
    /**
     * The four lists collect pages across several replies, and only refetchAllData clears them, so
     * a second fetch without it would keep adding to old counts.
     */
    private val mainAreaList = mutableListOf<MonsterArea>()
    private val mainDeviceList = mutableListOf<MonsterDevice>()
    private val subAreaList = mutableListOf<MonsterArea>()
    private val subDeviceList = mutableListOf<MonsterDevice>()

    /**
     * The first is main data, the second is sub data (main and sub called as list)
     * when the variable below is true, that means we are pulling the main data
     * otherwise we are pulling the sub data
     */
    var isMainList: Boolean = true

    override fun onPause() {
        super.onPause()

    }

    override fun onResume() {
        super.onResume()

    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // With no Activity behind the view, neither the router nor the user-type fetch is set up,
        // so deviceMark stays null and every refetch is skipped.
        val activity = this.view?.getActivityContext() as? Activity
        if (activity != null) {
            router = ManageDeviceRouter(activity)
            interactor?.initNetManage()
            interactor?.fetchDataPairByKey("MonsterUserType")
        }
    }

    /**
     * Once view and interactor are null, every later ?. call becomes a no-op, so a reply that
     * arrives after destruction is dropped without error.
     */
    override fun onDestroy() {
        view = null
        interactor?.unregister()
        interactor = null
        router?.unregister()
        router = null
    }

    /**
     * Only a StructDocument carrying both a document and a label array is handled, and its last
     * label chooses the branch; the method returns false in every case.
     */
    override fun handleMessage(msg: Message): Boolean {
        val objMsg = msg.obj
        if (objMsg is StructDocument) {
            val strDoc = objMsg.document
            if (strDoc != null) {
                val labels = objMsg.arrayLabels
                if (labels != null) {
                    val endLabel = labels.last()
                    if (endLabel != null) {
                        when (endLabel) {
                            MonsterConst.THIRD_LABEL.DEVICE_DELETE.value -> {
                                val title = this.view?.getActivityContext()?.getString(R.string.delete)
                                if (XmlDevice.parseReqIsSuccess(strDoc)) {
                                    // A successful delete wipes the local areas and devices and
                                    // starts a full main-then-sub fetch; a failed one only shows a
                                    // dialog titled with the delete string.
                                    this.interactor?.clearAllLocalDevices(area = true, device = true)
                                    this.refetchAllData()
                                } else {
                                    val message = this.view?.getActivityContext()?.getString(R.string.delete_device_failed)
                                    this.view?.showDialog(title, message)
                                }
                            }
                            MonsterConst.THIRD_LABEL.AREA_LIST.value -> {
                                val parameter = objMsg.arrayLabels
                                // The reply's labels are passed back to the parser, and Total is
                                // read from the parsed map as a string and turned into an Int.
                                val result = XmlDevice.parseLnListNoType(strDoc, parameter ?: emptyArray())
                                val total = XmlDevice.changeStrToS32(result["Total"].toString())
                                val arrayList = result["Ln"] as List<HashMap<String, Any>>?
                                if (arrayList != null) {
                                    if (this.isMainList) {
                                        for (item in arrayList) {
                                            val monsterArea = MonsterArea()
                                            // assign gets false here and true in the sub branch,
                                            // which is the only difference between the main and
                                            // sub records.
                                            monsterArea.assign(item, false)
                                            this.mainAreaList.add(monsterArea)
                                        }
                                        // With Total 25 arriving in pages of 10, 10 and 5, the
                                        // sizes run 10, 20, 25, so the areas are stored and the
                                        // device list is requested only after the third page.
                                        if (mainAreaList.count() == total) {
                                            this.interactor?.insertDeviceArea(this.mainAreaList)
                                            val markMain = this.deviceMark?.markMain
                                            if (markMain != null) {
                                                // Asks for main devices with the same handler, so
                                                // the answer comes back as a DEVICE_LIST message
                                                // while isMainList is still true.
                                                this.interactor?.getDeviceDetailList(MonsterConst.THIRD_LABEL.DEVICE_LIST, markMain, this.handler)
                                            }
                                        }
                                    } else {
                                        for (item in arrayList) {
                                            val monsterArea = MonsterArea()
                                            monsterArea.assign(item, true)
                                            this.subAreaList.add(monsterArea)
                                        }
                                        // Same count check as the main pass, but against
                                        // subAreaList, and it requests the sub devices with
                                        // markSub.
                                        if (subAreaList.count() == total) {
                                            this.interactor?.insertDeviceArea(this.subAreaList)
                                            val markSub = this.deviceMark?.markSub
                                            if (markSub != null) {
                                                this.interactor?.getDeviceDetailList(MonsterConst.THIRD_LABEL.DEVICE_LIST, markSub, this.handler)
                                            }
                                        }
                                    }
                                }

                            }
                            MonsterConst.THIRD_LABEL.DEVICE_LIST.value -> {
                                val parameter = objMsg.arrayLabels
                                val result = XmlDevice.parseLnListNoType(strDoc, parameter ?: emptyArray())
                                val total = XmlDevice.changeStrToS32(result["Total"].toString())
                                val arrayList = result["Ln"] as List<HashMap<String, Any>>?
                                if (arrayList != null) {
                                    if (this.isMainList) {
                                        for (item in arrayList) {
                                            val monsterDevice = MonsterDevice()
                                            monsterDevice.assign(item, false)
                                            mainDeviceList.add(monsterDevice)
                                        }

                                        // Devices are written to local storage only once the whole
                                        // main set is in; partial pages stay in memory.
                                        if (mainDeviceList.count() == total) {
                                            this.interactor?.insertDevice(this.mainDeviceList)
                                        }

                                        // Once the last main device page is in, the fetch switches
                                        // to the sub phase by requesting sub areas with markSub.
                                        if (this.deviceMark?.haveSubList == true && mainDeviceList.count() == total) {
                                            val markSub = this.deviceMark?.markSub
                                            if (markSub != null) {
                                                // The flag is switched before the request, so the
                                                // sub-area reply and every later device reply take
                                                // the sub branches.
                                                this.isMainList = false
                                                this.interactor?.getDeviceAreaList(MonsterConst.THIRD_LABEL.AREA_LIST, markSub, this.handler)
                                            }
                                        }

                                        /**
                                         * Save a P2P flag pair for every listed DevId
                                         */
                                        val isThereP2PMonster = this.interactor?.boolValuePair("MonsterHasPeer2Peer")
                                        // The flag pair is saved for each DevId on this page, on
                                        // every page and not only the last; the key is the prefix
                                        // joined with the DevId.
                                        if (isThereP2PMonster == true) {
                                            for (dev in arrayList) {
                                                this.interactor?.saveDataPair("SP_P2P_FLAG_" + dev["DevId"], longVal = 5L)
                                            }
                                        }

                                        // With no sub list, the last main device page ends the
                                        // fetch, so local data is reloaded for the view.
                                        if (this.deviceMark?.haveSubList != true && mainDeviceList.count() == total) {
                                            this.interactor?.reloadLocalData()
                                        }
                                    } else {
                                        /**
                                         * Save a P2P flag pair for every listed DevId
                                         */
                                        val isThereP2PMonster = this.interactor?.boolValuePair("MonsterHasPeer2Peer")
                                        // Same per-DevId flag saving as in the main branch, done
                                        // before the sub records are built.
                                        if (isThereP2PMonster == true) {
                                            for (dev in arrayList) {
                                                this.interactor?.saveDataPair("SP_P2P_FLAG_" + dev["DevId"], longVal = 5L)
                                            }
                                        }

                                        for (item in arrayList) {
                                            val monsterDevice = MonsterDevice()
                                            monsterDevice.assign(item, true)
                                            subDeviceList.add(monsterDevice)
                                        }
                                        // Sub devices are stored only when the count matches
                                        // Total.
                                        if (subDeviceList.count() == total) {
                                            this.interactor?.insertDevice(this.subDeviceList)
                                        }
                                        // Unlike the main branch, this reload runs after every sub
                                        // device page, whether or not the count has reached Total.
                                        this.interactor?.reloadLocalData()
                                    }
                                }
                            }
                        }
                    }
                }
            }

        }
        return false
    }

    /**
     * Clears the local devices and fetches all data again, starting with the main list
     */
    private fun refetchAllData() {
        // With no DeviceMark or no markMain, nothing is cleared and nothing is fetched.
        val markMain = this.deviceMark?.markMain
        if (markMain != null) {
            this.interactor?.clearAllLocalDevices(area = true, device = true)
            this.mainAreaList.clear()
            this.mainDeviceList.clear()
            this.subAreaList.clear()
            this.subDeviceList.clear()
            // Resetting the flag sends the coming AREA_LIST reply into the main branch, starting
            // the sequence over.
            this.isMainList = true
            this.interactor?.getDeviceAreaList(MonsterConst.THIRD_LABEL.AREA_LIST, markMain, this.handler)
        }
    }

    override fun prepareInitView() {
        // The local device list comes back through localDevices, which fills the view the first
        // time.
        this.interactor?.getAllLocalDevices()
    }

    override fun deleteDevice(device: MonsterDevice) {
        // The UUID needs a context, and the delete request is sent only when both it and the
        // device's devId are present; nodeId is passed as it stands.
        val uuid = this.view?.getActivityContext()?.let { DeviceUuidFactory(it).getDeviceUuid() }
        val devId = device.devId
        if (uuid != null && devId != null) {
            // The answer comes back through the handler as a DEVICE_DELETE message.
            this.interactor?.deleteDevice(MonsterConst.THIRD_LABEL.DEVICE_DELETE, devId, device.nodeId, this.handler, uuid)
        }
    }

    override fun reloadData() {
        this.refetchAllData()
    }

    /************* Interactor Output ****************/

    override fun localDevices(list: List<MonsterDevice>) {
        // Receives the answer to getAllLocalDevices and passes it to the view's initial setup.
        this.view?.initView(list)
    }

    override fun dataPairFetched(data: DataPair?) {
        if (data != null) {
            when (data.key) {
                "MonsterUserType" -> {
                    // A missing valueLong gives DeviceMark(null), and a present one is narrowed
                    // from Long to Int with toInt; any other key is ignored.
                    deviceMark = DeviceMark(data.valueLong?.toInt())
                }
            }
        }
    }

    override fun dataReloaded(list: List<MonsterDevice>) {
        // Receives the result of reloadLocalData after a fetch ends and passes it to the view.
        this.view?.reloadData(list)
    }

    companion object

}
