/*
 * Drives sign-in and the device list as a chain of network answers, all received in handleMessage
 * and told apart by the last label of each reply. signIn stores the credentials and asks for
 * server info. That answer starts the login, and a successful login saves the account, sets
 * username, tells the view and starts fetchDevices. Device-list answers accumulate in devices
 * until each phase reaches its Total, then are stored and shown. changeDeviceStatus and
 * reloadLocalDevices do nothing until username is set, and onDestroy releases the view, interactor
 * and router.
 */
package id.my.xtend.complaint.activities.myHomeList

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Message
import id.my.xtend.complaint.R
import id.my.xtend.complaint.entities.MonsterDevice
import id.my.xtend.complaint.libraries.tech.defined.DeviceMark
import id.my.xtend.complaint.libraries.tech.struct.StructDocument
import id.my.xtend.complaint.libraries.tech.xml.XmlDevice
import id.my.xtend.complaint.ndk.MonsterConst
import id.my.xtend.complaint.ndk.NetManageAll

class MyHomeListPresenter(
        view: MyHomeListContracts.View?
): MyHomeListContracts.Presenter, MyHomeListContracts.InteractorOutput, Handler.Callback {

    var view: MyHomeListContracts.View? = view
    var interactor: MyHomeListContracts.Interactor? = MyHomeListInteractor(this)
    var router: MyHomeListContracts.Router? = null

    /**
     * Replies of every request arrive here, on the looper of the thread that built the presenter.
     */
    private val handler = Handler(this)

    /**
     * The account being signed in, until its Login answer; then the signed-in one.
     */
    private var pendingUser: String? = null
    /**
     * Cleared once the Login answer arrives, whether it succeeds or not; pendingUser is kept.
     */
    private var pendingPassword: String? = null
    /**
     * Server taken from the ServerInfo answer, held for saveAccount and the peer-to-peer setup
     * when login succeeds.
     */
    private var serverDomain = ""
    private var serverPort = 0
    /**
     * Set only after a successful login; while it is null, changeDeviceStatus and
     * reloadLocalDevices do nothing.
     */
    override var username: String? = null
        private set

    /**
     * The device list comes in pages of the main list, then (for area and steward users) of the
     * sub list; each phase ends when its pages hold Total devices.
     */
    private var deviceMark: DeviceMark? = null
    /**
     * True during the main phase; it is passed inverted to assign for each entry.
     */
    private var isMainList = true
    /**
     * Collects the entries of both phases; fetchDevices resets it.
     */
    private val devices = mutableListOf<MonsterDevice>()
    /**
     * Counts the entries received in the current phase, compared against that phase's Total.
     */
    private var phaseCount = 0

    /**
     * The device and status of the last arm/disarm/stay/clear request.
     */
    private var pendingStatusDevId: String? = null

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onCreate(savedInstance: Bundle?) {
        super.onCreate(savedInstance)
        val activity = view?.getActivityContext()

        if (activity is Activity) {
            this.router = MyHomeListRouter(activity)
        }

    }

    override fun onDestroy() {
        this.view = null
        this.interactor?.unregister()
        this.interactor = null
        this.router?.unregister()
        this.router = null
    }

    override fun signIn(username: String?, password: String?) {
        // Null or blank input becomes empty after trim and fails here without any request.
        val user = username?.trim() ?: ""
        val pass = password?.trim() ?: ""
        if (user.isEmpty() || pass.isEmpty()) {
            view?.signInFailed(view?.getActivityContext()?.getString(R.string.empty_userid_password))
            return
        }
        pendingUser = user
        pendingPassword = pass
        view?.showProgress(view?.getActivityContext()?.getString(R.string.loading_wait), false)
        // Starts the chain; the answer comes back to handleMessage under SERVER_INFO.
        interactor?.requestServerInfo(handler)
    }

    override fun changeDeviceStatus(devId: String, status: Int) {
        // Without a signed-in user the request is dropped silently. A second call before the first
        // answer overwrites pendingStatusDevId, so that answer is applied to the latest device.
        val user = username ?: return
        pendingStatusDevId = devId
        interactor?.setAlarmState(handler, user, devId, status)
    }

    override fun reloadLocalDevices() {
        if (username != null) {
            // Shows the stored list without any network request.
            interactor?.localDevices()?.let { view?.showDevices(it) }
        }
    }

    override fun gotoRegisterAccount(requestCode: Int) {
        router?.gotoRegisterAccount(requestCode)
    }

    override fun handleMessage(msg: Message): Boolean {
        // Messages without a StructDocument or a document are not handled and return false.
        val struct = msg.obj as? StructDocument ?: return false
        val document = struct.document ?: return false
        val result = XmlDevice.parseThird(document)
        val success = XmlDevice.parseReqIsSuccess(document)
        // The last label of the reply picks the branch; unknown labels fall through to return
        // false.
        when (struct.arrayLabels?.last()) {
            MonsterConst.THIRD_LABEL.SERVER_INFO.value -> {
                val domain = XmlDevice.getStrValue(result["RegIp"]) ?: ""
                val port = XmlDevice.getS32Value(result["RegPort"])
                val user = pendingUser
                val pass = pendingPassword
                // This needs a successful answer, a non-empty RegIp and credentials still pending;
                // otherwise the user sees the connection-failure message.
                if (success && domain.isNotEmpty() && user != null && pass != null) {
                    // Kept for saveAccount once the Login answer arrives.
                    serverDomain = domain
                    serverPort = port
                    interactor?.login(handler, domain, port, user, pass)
                } else {
                    view?.signInFailed(view?.getActivityContext()?.getString(R.string.connnection_failed))
                }
            }
            MonsterConst.THIRD_LABEL.LOGIN.value -> {
                val user = pendingUser
                val pass = pendingPassword
                if (success && user != null && pass != null) {
                    val userType = XmlDevice.getS32Value(result["UserType"])
                    // A missing P2p field counts as false.
                    val p2p = result["P2p"]?.let { XmlDevice.getBolValue(it) } ?: false
                    interactor?.saveAccount(user, serverDomain, serverPort, userType, p2p)
                    // The account's cameras are reached peer to peer through the alarm server.
                    if (p2p) NetManageAll.getSingleton().run { openHandle(0); setServer(serverDomain); startRun() }
                    username = user
                    view?.signedIn(user)
                    // The DeviceMark built from the user type decides the marks and whether a sub
                    // list follows.
                    fetchDevices(DeviceMark(userType))
                } else {
                    // Err 01 is an unknown account, 02 a wrong password.
                    val err = XmlDevice.getStrValue(result["Err"])
                    val message = view?.getActivityContext()?.getString(
                        if (err == "01" || err == "02") R.string.account_not_valid else R.string.something_wrong)
                    view?.signInFailed(message)
                }
                // This runs on both outcomes, so a retry needs a new signIn call.
                pendingPassword = null
            }
            MonsterConst.THIRD_LABEL.DEVICE_LIST.value -> if (success) {
                // Each page appends its Ln entries, and sub-list entries are flagged through the
                // second argument of assign.
                val list = XmlDevice.parseLnListNoType(document, struct.arrayLabels ?: emptyArray())
                val total = XmlDevice.changeStrToS32(list["Total"]?.toString())
                @Suppress("UNCHECKED_CAST")
                (list["Ln"] as? List<HashMap<String, Any>>)?.forEach {
                    val device = MonsterDevice()
                    device.assign(it, !isMainList)
                    devices.add(device)
                    phaseCount++
                }
                // Example: a Total of 25 arriving in pages of 10, 10 and 5 completes the phase on
                // the third page; until then the answers only accumulate. A Total of 0 completes
                // the phase at once.
                if (phaseCount >= total) {
                    val markSub = deviceMark?.markSub
                    val user = username
                    // Only the main phase can switch to the sub list, and only when the mark has
                    // one. The counter restarts, but devices keeps the main entries.
                    if (isMainList && deviceMark?.haveSubList == true && markSub != null && user != null) {
                        isMainList = false
                        phaseCount = 0
                        interactor?.requestDevices(handler, user, markSub)
                    } else {
                        // Stores the full list of both phases, replacing the local table, and
                        // hands the view a copy so that later clears of devices do not touch it.
                        interactor?.storeDevices(devices)
                        view?.dismissProgress()
                        view?.showDevices(ArrayList(devices))
                    }
                }
            } else {
                // A failed page falls back to the stored devices, and what was collected so far is
                // not stored.
                view?.dismissProgress()
                view?.showDevices(interactor?.localDevices() ?: ArrayList())
            }
            MonsterConst.THIRD_LABEL.ALARM_STATE.value -> {
                // The saved state is the AlarmState from the answer, not the status that was
                // requested.
                val devId = pendingStatusDevId
                if (success && devId != null) {
                    interactor?.updateAlarmState(devId, XmlDevice.getS32Value(result["AlarmState"]))
                    view?.deviceStatusChanged()
                } else {
                    view?.showErrorDialog(view?.getActivityContext()?.getString(R.string.something_wrong))
                }
            }
        }
        // Always false, so the Handler's own handleMessage runs afterward as well.
        return false
    }

    /**
     * Resets both phases and starts with the main mark; with no main mark or no username, nothing
     * is requested.
     */
    private fun fetchDevices(mark: DeviceMark) {
        deviceMark = mark
        isMainList = true
        devices.clear()
        phaseCount = 0
        val markMain = mark.markMain
        val user = username
        if (markMain != null && user != null) {
            interactor?.requestDevices(handler, user, markMain)
        }
    }

}
