/*
 * Runs a home surveillance screen: the user picks a device from the list passed to setListDevices,
 * sees its alarm state on a floating status button that can send a new state through the host
 * MyHomeListActivity, and watches live video for each of the device's channels.
 * selectMonsterDevice fills the header and state label and calls buildView, which copies the
 * device fields, wires the control buttons and the broadcast receiver, and then replaces any
 * existing video views with new ones from createVideoView, which reads connection settings from
 * Realm DataPair records. Two Handlers carry UI changes: UIHandler swaps button icons and shows
 * the control bar, and each show schedules a HiddenTask that hides the bar after five seconds,
 * while ChannelHandler applies a channel index sent as a message. m_bIsCreateVideo records whether
 * video views exist, and pause, destroy, screen off, screen on and a new selection check it to
 * tear views down or build them.
 */
package id.my.xtend.complaint.fragments.myHome.surveillance

import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.os.PowerManager
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.bottomsheet.BottomSheetDialog
import id.my.xtend.complaint.R
import id.my.xtend.complaint.activities.myHomeCamera.MyHomeCameraActivity
import id.my.xtend.complaint.activities.myHomeList.MyHomeListActivity
import id.my.xtend.complaint.activities.myHomeManageDevice.ManageDeviceActivity
import id.my.xtend.complaint.entities.DataPair
import id.my.xtend.complaint.entities.MonsterDevice
import id.my.xtend.complaint.fragments.myHomeCamera.ChannelFragment
import id.my.xtend.complaint.fragments.myHomeCamera.RealSingleFragment
import id.my.xtend.complaint.libraries.tech.customView.BaseVideoFragment
import id.my.xtend.complaint.libraries.tech.customView.ScrollViewMod
import id.my.xtend.complaint.libraries.tech.customView.VideoView
import id.my.xtend.complaint.libraries.tech.defined.TapDefined
import id.my.xtend.complaint.libraries.tech.struct.StructNetInfo
import id.my.xtend.complaint.libraries.tech.util.DeviceUuidFactory
import id.my.xtend.complaint.libraries.tech.util.ToastUtil
import id.my.xtend.complaint.libraries.tech.util.VideoBaseView
import id.my.xtend.complaint.libraries.tech.xml.XmlDevice
import id.my.xtend.complaint.ndk.MonsterConst
import id.my.xtend.complaint.ndk.NetManage
import id.my.xtend.complaint.ndk.NetManageAll
import io.realm.Realm
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask
import my.net.pelvotro.genietemplate.Cell.ContainerWithRightStatus
import my.net.pelvotro.genietemplate.Cell.MenuWithLeftIconAndArrow

class SurveillanceFragment : BaseVideoFragment(), SurveillanceContracts.View, View.OnClickListener {

    /**
     * True from the end of createVideoView until destroyVideoView runs; lifecycle callbacks and
     * the screen broadcasts check it so views are not built twice or torn down when absent.
     */
    private var m_bIsCreateVideo = false
    /**
     * Timer and task that hide the control bar; setHiddenTime replaces both under the fragment's
     * lock, and the task clears them itself when it fires.
     */
    private var m_timer: Timer? = null
    private var m_task: HiddenTask? = null

    /**
     * Folder scanned for screenshots in getImage; m_writeDir receives the scaled copies under the
     * same file names.
     */
    private var m_readDir :String? = null
    private var m_writeDir :String? = null
    /**
     * Scratch File reused by getImage and saveImage.
     */
    private var m_files : File? = null

    /**
     * True after openAudio on the selected channel; onClick passes it to videoCtrlAudio, which
     * does the opposite of what it says.
     */
    private var m_bIsOpenAudio: Boolean = false
    /**
     * Flipped by the PTZ button and also set directly by the VIDEO_PTZ_START and VIDEO_PTZ_STOP
     * messages.
     */
    private var m_bIsOpenPtz: Boolean = false
    private var m_bIsLandScape = false
    /**
     * False means the single view plays a tapped channel; changeFragment flips it on a double tap,
     * and createVideoView resets it to false.
     */
    private var m_bIsMultiMode = false
    /**
     * True while the low stream plays; changeVideoStream switches between streams and flips it.
     */
    private var m_bIsSmooth: Boolean = false
    /**
     * When set, createVideoView uses stream type 0x05 for every channel and a single tap shows a
     * tip instead of playing.
     */
    private var m_bIsPrivacy = false
    /**
     * Status picked in the bottom sheet, held until onDeviceStatusSuccessChanged writes it to the
     * selected device.
     */
    private var deviceFloatStateChange : Int? = null

    /**
     * Copied from the selected device in buildView; it keys the per-device Realm record, fills
     * StructNetInfo.id and is compared with alarm broadcasts.
     */
    private var m_strDevId: String? = null
    private var m_strDevAlias: String? = null  // Device Name

    /**
     * Values 0 and 1 mean a non-GSM device; any other value sets m_bIsGSM, which blocks every
     * video control except full screen.
     */
    private var m_s32SourceType: Int = 0
    /**
     * Index into m_arrayVideoView that the buttons act on; createVideoView resets it to 0 when it
     * is not below the channel count.
     */
    private var m_s32ChSelect: Int = 0
    /**
     * Channel count of the selected device, and the number of video views built; 4 when the device
     * reports 0.
     */
    private var m_s32Chs: Int = 0
    /**
     * Channel of the tap that opened the current double-tap window.
     */
    private var m_s32TapChannel: Int = 0
    /**
     * Copied from the device in buildView and updated by matching ACTION_UPDATE_ALARM_STATUS
     * broadcasts.
     */
    private var m_s32AlarmStatus: Int = 0

    private var m_s64DevType: Long = 0
    private var m_bIsGSM: Boolean = false
    private var m_bIsShareDev: Boolean = false

    /**
     * Control bar shown and hidden by UIHandler.
     */
    private var m_layoutVideoCtrl: LinearLayout? = null
    private var m_titleBar : LinearLayout? = null

    /**
     * Built lazily by initChFragment and set back to null by each createVideoView.
     */
    private var m_chFragment: ChannelFragment? = null
    /**
     * Replaced by a new instance on every createVideoView.
     */
    private var m_realSingleFragment = RealSingleFragment()

    /**
     * Buttons are looked up in buildView and stay null when the layout has no view with that id.
     */
    private var m_btnVideoStream: Button? = null
    private var m_btnStop: Button? = null
    private var m_btnVideoScreen: Button? = null
    private var m_btnVideoAudio: Button? = null
    private var m_btnVideoRecord: Button? = null
    private var m_btnVideoPtz: Button? = null


    /**
     * One receiver at a time: registerReceiver unregisters the old one first, and onDestroy
     * unregisters the last.
     */
    private var m_receiveBroadCast: ReceiveBroadCast? = null

    private var m_tapPressedTime: Long = 0

    /**
     * One view per channel, indexed by channel number.
     */
    private var m_arrayVideoView: MutableList<VideoBaseView> = ArrayList()
    private var m_wakeLock: PowerManager.WakeLock? = null
    private var selectedMonsterDevice : MonsterDevice? = null
    /**
     * Receives onCreate, onResume, onPause and onDestroy; it is set to null in onDestroy, so later
     * calls are skipped.
     */
    var presenter : SurveillanceContracts.Presenter? = SurveillancePresenter(this)
    /**
     * devicesName always holds one more entry than devices after setListDevices, and that last
     * entry opens device management.
     */
    private var devices : MutableList<MonsterDevice> = ArrayList()
    private var devicesName : MutableList<String> = ArrayList()
    internal var m_handlerUI: Handler
    var m_handlerCh: Handler
    /**
     * Set in onCreateView; it is used for dialogs, drawables, toasts and video views, and reading
     * it before it is set throws UninitializedPropertyAccessException.
     */
    lateinit var applicationContext : Context

    /**
     * A no-argument Handler binds to the Looper of the constructing thread, so both handlers run
     * their messages on the thread that created the fragment.
     */
    init {
        m_handlerUI = UIHandler()
        m_handlerCh = ChannelHandler()
    }

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The context is stored before inflating so the click handlers and createVideoView can use
        // it later; if getActivityContext returns null it stays unset.
        getActivityContext()?.let {
            this@SurveillanceFragment.applicationContext = it
        }
        return inflater.inflate(R.layout.fragment_my_home_surveillance, container, false)
	}

	override fun onResume() {
		super.onResume()
		presenter?.onResume()
        // The null-safe check skips both the acquire and the release below when no wake lock
        // exists.
        if (m_wakeLock?.isHeld == false) {
            m_wakeLock!!.acquire()
        }
	}

	override fun onPause() {
        presenter?.onPause()
		super.onPause()
        // Video is torn down on every pause; it comes back only through a device selection or a
        // screen-on broadcast, not through onResume.
        if(m_bIsCreateVideo) {
            destroyVideoView()
        }
	}
    override fun onStop() {
        super.onStop()
        if (m_wakeLock?.isHeld == true) {
            m_wakeLock!!.release()
        }
    }
	override fun onDestroy() {
		super.onDestroy()
        presenter?.onDestroy()
        presenter = null
        // Must match the registration in registerReceiver, which uses the same activity.
        m_receiveBroadCast?.let { activity?.unregisterReceiver(it) }
        if(m_bIsCreateVideo) {
            destroyVideoView()
        }
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
        presenter?.onCreate()
        // The spinner runs until setListDevices stops it; pulling to refresh only hides it and
        // does not reload.
        requireView().findViewById<SwipeRefreshLayout>(R.id.myHomeRefreshView).isRefreshing = true
        requireView().findViewById<SwipeRefreshLayout>(R.id.myHomeRefreshView).setOnRefreshListener {
            requireView().findViewById<SwipeRefreshLayout>(R.id.myHomeRefreshView).isRefreshing = false
        }
        requireView().findViewById<ScrollViewMod>(R.id.myHomeNestedScroll).isSmoothScrollingEnabled = true
        // While scrolling, the status float animates to a translation equal to its current y
        // position; when scrolling stops it animates back to no translation.
        requireView().findViewById<ScrollViewMod>(R.id.myHomeNestedScroll).setOnScrollStateListener { state: ScrollViewMod.STATE ->
            val scroll = requireView().findViewById<RelativeLayout>(R.id.deviceStatusFloat).y
            if(state == ScrollViewMod.STATE.SCROLLING) {
                requireView().findViewById<RelativeLayout>(R.id.deviceStatusFloat).animate().setDuration(500).translationY(scroll)
            }
            else {
                requireView().findViewById<RelativeLayout>(R.id.deviceStatusFloat).animate().setDuration(500).translationY(0f)
            }
        }

        // Opens a plain list of device names; positions below devices.size select that device.
        requireView().findViewById<MenuWithLeftIconAndArrow>(R.id.selectedDevice).setOnClickListener {
            val activity: Context = requireActivity()
            val view = ListView(activity)
            val adapter = ArrayAdapter(
                requireContext(),
                R.layout.list_text_label,
                devicesName)
            adapter.setDropDownViewResource(R.layout.list_text_label)
            view.adapter = adapter
            val dialog = AlertDialog.Builder(requireActivity())
                .setView(view)
                .create()

            view.onItemClickListener = object : AdapterView.OnItemClickListener {
                override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    dialog.dismiss()
                    // The last entry is the "manage device" item
                    if (position == devices.size) {
                        // Video is stopped before another activity takes the screen.
                        destroyVideoView()
                        val intent = Intent(requireActivity(), ManageDeviceActivity::class.java)
                        startActivity(intent)
                    } else {
                        selectMonsterDevice(devices[position])
                    }
                }
            }
            dialog.show()
        }
        // Placeholder shown until a device is selected.
        requireView().findViewById<MenuWithLeftIconAndArrow>(R.id.selectedDevice).titleText = "-"

        // The bottom sheet marks the device's current alarm state as selected; for example, a
        // value of 2 selects the stay option, and any value outside 1 to 3 selects the cancel
        // option.
        requireView().findViewById<RelativeLayout>(R.id.deviceStatusFloat).setOnClickListener {
            val dialog = BottomSheetDialog(applicationContext)
            val sheetView: View = layoutInflater.inflate(R.layout.dialog_my_home_status, null)
            val ctlView = when (XmlDevice.changeStrToS32(selectedMonsterDevice?.alarmState)) {
                1 -> R.id.changeStatusDisarm
                2 -> R.id.changeStatusStay
                3 -> R.id.changeStatusArm
                else -> R.id.changeStatusCancel
            }
            statusFloat(dialog, sheetView, ctlView)
            // The sheet copies the state label already on screen rather than recomputing it.
            sheetView.findViewById<TextView>(R.id.sheetDeviceStatus).text = requireView().findViewById<TextView>(R.id.deviceCurrentState).text
            dialog.setContentView(sheetView)
            dialog.show()
        }

        // The account title and its switch action exist only when the host is MyHomeListActivity;
        // the status text below is set for any host.
        when(val activity = this@SurveillanceFragment.activity) {
            is MyHomeListActivity -> {
                activity.getStaticUsername()?.let {
                    requireView().findViewById<ContainerWithRightStatus>(R.id.selectedAccount).titleText = it
                }
                requireView().findViewById<ContainerWithRightStatus>(R.id.selectedAccount).statusText.setOnClickListener {
                    activity.showLoginDialog(true)
                }
            }
        }
        requireView().findViewById<ContainerWithRightStatus>(R.id.selectedAccount).setStatusText(
            getString(R.string.switch_account),
            R.color.colorAccent
        )
	}
    /**
     * Marks the option with id checked with the accent border and disables it; each other option
     * gets the grey border and a listener that dismisses the sheet and sends the mapped status for
     * the current device.
     */
    private fun statusFloat(dialog : BottomSheetDialog, view : View, checked : Int) {
        val selectedBorder = ContextCompat.getDrawable(applicationContext, R.drawable.border_circle_accent)
        val unselectedBorder = ContextCompat.getDrawable(applicationContext, R.drawable.border_circle_grey)
        val datas = arrayOf(
            R.id.changeStatusArm,
            R.id.changeStatusDisarm,
            R.id.changeStatusStay,
            R.id.changeStatusCancel
        )
        datas.forEachIndexed { _, ctlView ->
            val layout = view.findViewById<View>(ctlView) as LinearLayout
            layout.isEnabled = checked != ctlView
            layout.isClickable = checked != ctlView

            if (checked == ctlView) {
                layout.getChildAt(0).background = selectedBorder
            } else {
                layout.getChildAt(0).background = unselectedBorder
                layout.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        dialog.dismiss()
                        val devID = selectedMonsterDevice?.devId
                        // Nothing is sent until buildView has copied a device id.
                        if(m_strDevId != null && m_strDevId!!.isNotEmpty()) {
                            val sendStatus : Int
                            val currentStatus : Int
                            when(ctlView) {
                                R.id.changeStatusDisarm -> {
                                    sendStatus = TapDefined.SEND_STATUS_DISARM
                                    currentStatus = TapDefined.STATUS_DISARM
                                }
                                R.id.changeStatusArm -> {
                                    sendStatus = TapDefined.SEND_STATUS_ARM
                                    currentStatus = TapDefined.STATUS_ARM
                                }
                                R.id.changeStatusStay -> {
                                    sendStatus = TapDefined.SEND_STATUS_STAY
                                    currentStatus = TapDefined.STATUS_STAY
                                }
                                R.id.changeStatusCancel -> {
                                    sendStatus = TapDefined.SEND_STATUS_CLEAR
                                    currentStatus = TapDefined.STATUS_CLEAR
                                }
                                else -> {
                                    // -1 marks an id with no status mapping, and such a tap sends
                                    // nothing.
                                    sendStatus = -1
                                    currentStatus = -1
                                }
                            }
                            if (sendStatus != -1 && m_strDevId != null) {
                                // Stored before sending so onDeviceStatusSuccessChanged can apply
                                // it once the change succeeds; the host must be a
                                // MyHomeListActivity for the cast that follows.
                                deviceFloatStateChange = currentStatus
                                ((activity as MyHomeListActivity)).changeDeviceStatus(m_strDevId!!, sendStatus)

                            }
                        }
                    }
                })
            }
        }
    }

    /**
     * Refreshes the account title after a login change, using the same source as onViewCreated.
     */
    fun setLoggedAccount(){
        when(val activity = this@SurveillanceFragment.activity) {
            is MyHomeListActivity -> {
                activity.getStaticUsername()?.let {
                    requireView().findViewById<ContainerWithRightStatus>(R.id.selectedAccount).titleText = it
                }
            }
        }
    }
    fun setListDevices(list: MutableList<MonsterDevice>) {
        // Skipped while detached, because getString and requireView below need an attached
        // fragment.
        if(activity != null) {
            devices.clear()
            devicesName.clear()
            // devices now refers to the caller's list itself, so later changes to that list show
            // up here.
            devices = list
            list.forEach {
                val name = it.devAlias ?: it.nodeId
                devicesName.add(name)
            }
            devicesName.add(getString(R.string.manage_device))
            // A size above 1 means at least one real device besides the manage entry; for two
            // devices, names are [A, B, manage], size 3, and device A is selected.
            if(devicesName.size > 1) {
                selectMonsterDevice(devices[0])
            }
            requireView().findViewById<SwipeRefreshLayout>(R.id.myHomeRefreshView).isRefreshing = false
        }
    }
    fun selectMonsterDevice(device: MonsterDevice) {
        // A device state of 0 means offline; the state label then reads Offline and the status
        // float cannot be tapped, whatever the alarm state is.
        val alarmState = XmlDevice.changeStrToS32(device.devState)
        requireView().findViewById<RelativeLayout>(R.id.deviceStatusFloat).visibility = View.VISIBLE
        val devName = device.devAlias ?: device.nodeId
        requireView().findViewById<MenuWithLeftIconAndArrow>(R.id.selectedDevice).setMenuIcon(R.drawable.ic_my_home_devices)
        requireView().findViewById<MenuWithLeftIconAndArrow>(R.id.selectedDevice).titleText = devName

        val deviceState : String
        if(alarmState == 0) {
            deviceState = "Offline"
            clickableDeviceState(false)
        }
        else {
            // Alarm values 1, 2 and 3 map to Disarm, Home and Arm; any other value shows Unknown
            // and disables the float.
            deviceState = when (XmlDevice.changeStrToS32(device.alarmState)) {
                1 -> "Disarm"
                2 -> "Home"
                3 -> "Arm"
                else -> "Unknown"
            }
            clickableDeviceState(deviceState != "Unknown")
        }
        requireView().findViewById<TextView>(R.id.deviceCurrentState).text = deviceState

        // The device is stored before buildView, which reads its fields.
        selectedMonsterDevice = device
        buildView()
    }
    fun onDeviceStatusSuccessChanged() {
        // The pending status stays set after use, so a repeated call applies the same value again.
        deviceFloatStateChange?.let {
            val alarmState =it
            this.selectedMonsterDevice?.alarmState = XmlDevice.changeS32ToStr(alarmState)
            // An offline device keeps its Offline label, although its stored alarm state is still
            // updated.
            if(XmlDevice.changeStrToS32(selectedMonsterDevice?.devState) != 0){
                val deviceState = when (alarmState) {
                    1 -> "Disarm"
                    2 -> "Home"
                    3 -> "Arm"
                    else -> "Unknown"
                }
                clickableDeviceState(deviceState != "Unknown")
                requireView().findViewById<TextView>(R.id.deviceCurrentState).text = deviceState
            }
        }
    }

    private fun clickableDeviceState(isClickable : Boolean) {
        requireView().findViewById<RelativeLayout>(R.id.deviceStatusFloat).isClickable = isClickable
        requireView().findViewById<RelativeLayout>(R.id.deviceStatusFloat).isFocusable = isClickable
        // Only the background drawable shows whether the float can be tapped.
        val buttonBg = if(isClickable) R.drawable.rounded_button_main else R.drawable.rounded_button_disable
        requireView().findViewById<RelativeLayout>(R.id.deviceStatusFloat).setBackgroundResource(buttonBg)
    }

    private fun buildView() {
        // Device fields, buttons and the receiver are refreshed only when a context is available;
        // the video rebuild below runs either way.
        getActivityContext()?.let {
            m_readDir = DeviceUuidFactory(it).getFilePath("Picture")
            m_writeDir = DeviceUuidFactory(it).getFilePath("ZoomPicture")
            m_layoutVideoCtrl = requireView().findViewById(R.id.layout_videoCtrl)
            m_strDevId = selectedMonsterDevice?.devId
            m_strDevAlias = selectedMonsterDevice?.devAlias
            m_s32AlarmStatus = XmlDevice.changeStrToS32(selectedMonsterDevice?.alarmState)
            var nChs = XmlDevice.changeStrToS32(selectedMonsterDevice?.channels)
            m_s64DevType = XmlDevice.changeStrToS64(selectedMonsterDevice?.devType)
            // A channel count of 0 is treated as four channels.
            if (nChs == 0){
                m_s32Chs = 4
            } else {
                m_s32Chs = nChs
            }
            m_s32SourceType = XmlDevice.changeStrToS32(selectedMonsterDevice?.sourceType)
            if(m_s32SourceType == 0 || m_s32SourceType == 1) {
                m_bIsGSM = false
            }
            else {
                m_bIsGSM= true
            }
            m_btnStop = assignButtonListener(R.id.btn_stop, this)
            m_btnVideoAudio = assignButtonListener(R.id.btn_audio, this)
            m_btnVideoPtz = assignButtonListener(R.id.btn_ptz, this)
            m_btnVideoRecord = assignButtonListener(R.id.btn_record, this)
            m_btnVideoStream = assignButtonListener(R.id.tv_video_stream, this)
            assignButtonListener(R.id.btn_screenshot, this)
            m_btnVideoScreen = assignButtonListener(R.id.btn_full_screen, this)
            // Re-registered on every selection; registerReceiver unregisters the previous receiver
            // first.
            registerReceiver()
        }
        // A new selection replaces the video views of the previous device.
        if (m_bIsCreateVideo)
            destroyVideoView()
        createVideoView()
    }
    override fun onClick(v: View?) {
        // With no video views every button is ignored, including full screen.
        if (m_arrayVideoView.size < 1) {
            return
        }
        when (v?.id) {
            R.id.tv_video_stream -> {
                // GSM devices have no stream switching; the same check blocks screenshot, audio,
                // stop, record and PTZ.
                if (m_bIsGSM) {
                    return
                }
                changeVideoStream()
            }
            R.id.btn_screenshot -> {
                if (m_bIsGSM) {
                    return
                }
                // Showing the bar also restarts its five-second hide timer through setHiddenTime.
                m_handlerUI!!.sendEmptyMessage(VIDEO_CTRL_BAR_SHOW)
                if (m_arrayVideoView[m_s32ChSelect].isPlay) {
                    m_arrayVideoView[m_s32ChSelect].shotScreen()
                    // After the view saves a screenshot, getImage writes a scaled copy of every
                    // new file in the read folder.
                    getImage()
                }
            }
            R.id.btn_full_screen -> {
                m_handlerUI!!.sendEmptyMessage(VIDEO_CTRL_BAR_SHOW)
                if (m_bIsLandScape) {
                    exitFullScreen()
                } else {
                    enterFullScreen()
                }
            }
            R.id.btn_audio -> {
                if (m_bIsGSM) {
                    return
                }
                m_handlerUI!!.sendEmptyMessage(VIDEO_CTRL_BAR_SHOW)
                if (m_arrayVideoView[m_s32ChSelect].isPlay) {
                    // Passes the current audio state; videoCtrlAudio closes audio when it is open
                    // and opens it when it is closed.
                    videoCtrlAudio(m_bIsOpenAudio)
                }
            }
            R.id.btn_stop -> {
                if (m_bIsGSM) {
                    return
                }
                m_handlerUI!!.sendEmptyMessage(VIDEO_CTRL_BAR_SHOW)
                // The stop button toggles: a playing channel stops, and a stopped one starts the
                // low stream again.
                if (m_arrayVideoView[m_s32ChSelect].isPlay) {
                    m_arrayVideoView[m_s32ChSelect].stopPlayReal()
                    m_handlerUI!!.sendEmptyMessage(VIDEO_STOP_SHOW)
                } else {
                    m_arrayVideoView[m_s32ChSelect].startRealPlay()
                    m_handlerUI!!.sendEmptyMessage(VIDEO_PLAY_SHOW)
                }
            }
            R.id.btn_record -> {
                if (m_bIsGSM) {
                    return
                }
                m_handlerUI!!.sendEmptyMessage(VIDEO_CTRL_BAR_SHOW)
                // Recording starts or stops only while the selected channel plays.
                if (m_arrayVideoView[m_s32ChSelect].isPlay) {
                    if (m_arrayVideoView[m_s32ChSelect].isRecord) {
                        m_arrayVideoView[m_s32ChSelect].stopRecord()
                        m_btnVideoRecord?.setBackgroundResource(R.drawable.video_ctrl_record)
                        ToastUtil(applicationContext).showTips(R.string.video_take_video_finish)
                    } else {
                        m_arrayVideoView[m_s32ChSelect].startRecord()
                        m_btnVideoRecord?.setBackgroundResource(R.drawable.video_ctrl_record_stop)
                        ToastUtil(applicationContext).showTips(R.string.video_start_replay_local)
                    }
                }
            }
            R.id.btn_ptz -> {
                if (m_bIsGSM) {
                    return
                }
                m_handlerUI.sendEmptyMessage(VIDEO_CTRL_BAR_SHOW)
                if (m_bIsOpenPtz) {
                    closePtz()
                } else {
                    openPtz()
                }
                // The flag flips after the action; the PTZ message sets the same value again when
                // UIHandler runs it.
                m_bIsOpenPtz = !m_bIsOpenPtz
            }
        }
    }

    private fun registerReceiver() {
        // Removing the old receiver first keeps repeated selections from stacking receivers.
        m_receiveBroadCast?.let { activity?.unregisterReceiver(it) }
        m_receiveBroadCast = ReceiveBroadCast()
        val filter = IntentFilter()
        filter.addAction(VideoBaseView.BROADCAST_FLAG)
        filter.addAction("ACTION_UPDATE_AREA")
        filter.addAction("ACTION_UPDATE_ALARM_STATUS")
        // Screen off tears down the video views and screen on rebuilds them through
        // ReceiveBroadCast.
        filter.addAction(Intent.ACTION_SCREEN_OFF)
        filter.addAction(Intent.ACTION_SCREEN_ON)
        activity?.registerReceiver(m_receiveBroadCast, filter)
    }

    /**
     * Returns null when the view is missing, and then no listener is set; the cast throws if the
     * id belongs to a view that is not a Button.
     */
    private fun assignButtonListener(id: Int, listener: View.OnClickListener): Button? {
        val clickButton =
        view?.findViewById<View>(id) as Button?
        clickButton?.setOnClickListener(listener)
        return clickButton
    }

    /**
     * Sets the channel that the video controls act on.
     */
    override fun setSelectCh(m_s32Select: Int) {
        m_s32ChSelect = m_s32Select
    }
    override val isOpenAudio: Boolean
        get() = m_bIsOpenAudio

    /**
     * isOpen is the current state, so true closes audio; the flag and the icon are updated
     * together.
     */
    override fun videoCtrlAudio(isOpen: Boolean) {
        if (isOpen) {
            m_arrayVideoView[m_s32ChSelect].closeAudio()
            m_handlerUI!!.sendEmptyMessage(VIDEO_VOICE_CLOSE_SHOW)
            m_bIsOpenAudio = false
        } else {
            m_arrayVideoView[m_s32ChSelect].openAudio()
            m_handlerUI!!.sendEmptyMessage(VIDEO_VOICE_OPEN_SHOW)
            m_bIsOpenAudio = true
        }
    }

    /**
     * Takes effect at the next createVideoView, which reads the flag for the stream type and the
     * tap handling.
     */
    override fun setDevPrivacy(flag: Boolean) {
        m_bIsPrivacy = flag
    }

    private fun createVideoView() {
        // The PTZ and stream flags start fresh for each new set of views, matching the
        // VIDEO_PTZ_STOP message sent below.
        m_bIsOpenPtz = false
        m_bIsSmooth = true
        // A fresh list and fragments are used so that views destroyed earlier are never reused.
        m_arrayVideoView = ArrayList()
        m_realSingleFragment = RealSingleFragment()
        m_chFragment = null
        // For example, with channel 3 selected and a new device of two channels, the selection
        // drops to 0.
        if (m_s32ChSelect >= m_s32Chs) {
            m_s32ChSelect = 0
        }
        val realm = Realm.getDefaultInstance()
        for (i in 0 until m_s32Chs) {
            // The stream type comes from a per-device record keyed by the device id, with 0x2d
            // when the record is absent.
            var streamType = realm.where(DataPair::class.java)
                .equalTo("key", "SP_P2P_FLAG_" + m_strDevId)
                .findFirst()?.valueLong?.toInt() ?: 0x2d
            // Overrides the border and replay-time hooks with empty bodies.
            m_arrayVideoView.add(i, object : VideoView(applicationContext) {
                override fun setIsShowBorder(bIsFlag: Boolean) {}
                override fun setWaitReplayTime(
                    strDevId: String,
                    s32Ch: Int,
                    s32RecordTime: Int,
                    s16Year: Short,
                    s8Mon: Byte,
                    s8Day: Byte,
                    s32TimeSec: Int
                ) {
                }
            })

            // Server address, port and user name come from shared Realm records, and fields with
            // no record keep StructNetInfo's defaults.
            val info = StructNetInfo()
            realm.where(DataPair::class.java)
                .equalTo("key", "MonsterRegIP")
                .findFirst()?.valueString?.let { info.domain = it }
            realm.where(DataPair::class.java)
                .equalTo("key", "MonsterRegPort")
                .findFirst()?.valueLong?.toInt()?.let { info.port = it.toInt() }
            realm.where(DataPair::class.java)
                .equalTo("key", "MonsterUsername")
                .findFirst()?.valueString?.let { info.name = it }
            var p2pDevId = selectedMonsterDevice?.p2pId ?: ""
            val p2pPassword = selectedMonsterDevice?.p2pUserPwd ?: ""

            val isP2P = realm.where(DataPair::class.java)
            .equalTo("key", "MonsterHasPeer2Peer")
            .findFirst()?.valueBoolean ?: false
            // The device is registered for peer-to-peer use only when the shared flag is set and
            // the device has a p2p id.
            if(isP2P && !TextUtils.isEmpty(p2pDevId)){
                NetManageAll.getSingleton()?.addDevice(p2pDevId, p2pPassword)
                info.did = p2pDevId
            }

            if (m_bIsPrivacy){
                streamType = 0x05
            }
            // Type and channel are stored as Char, and their code values equal the integers;
            // channel 2 becomes the char with code 2.
            info.type =  streamType.toChar()
            // Throws when no device id has been copied, so buildView must have run for a selected
            // device before this.
            info.id = m_strDevId!! //Device ID
            info.ch =  i.toChar() /// Channel
            m_arrayVideoView[i].setNetInfo(info)
            m_arrayVideoView[i].setNetManage(NetManage().manage)
            if(isP2P && !TextUtils.isEmpty(p2pDevId)){
                m_arrayVideoView[i].setNetManageAll(NetManageAll.getSingleton()?.manageAll ?: 0L)
            }

            // A first tap plays that channel in the single view; a second tap on the same channel
            // soon after switches the mode through changeFragment.
            m_arrayVideoView[i].setOnVideoClickListener(object : VideoBaseView.OnVideoClickListener {
                override fun setOnClick(s32Cmd: Int, s32Index: Int) {
                    if (m_bIsGSM) {
                        return
                    }
                    if (s32Cmd == VideoBaseView.CMD_PLAY_CLICK) {
                        if (onDoublePressed(s32Index)) {
                            changeFragment()
                        } else {
                            if (m_bIsPrivacy) {
                                ToastUtil(applicationContext).showTips(R.string.setting_privacy_function_on)
                            } else if (!m_bIsMultiMode) {
                                m_realSingleFragment.playRealView(s32Index)
                                m_handlerUI!!.sendEmptyMessage(VIDEO_CTRL_BAR_SHOW)
                            }
                            // Each tap also moves the channel picker and the control selection to
                            // the tapped channel.
                            initChFragment()
                            m_s32ChSelect = s32Index
                            m_chFragment?.setSelectChView(s32Index)
                        }
                    }
                }
            }, i)
        }
        // Closed after the loop, once every value has been copied into the views' StructNetInfo.
        realm.close()
        initChFragment()
        // The single view gets every channel view, and the channel picker is linked to it.
        m_realSingleFragment.setReal(*(m_arrayVideoView.toTypedArray()))
        m_chFragment?.let { m_realSingleFragment.setChFragment(it) }
        // Resets the PTZ icon and flag to stopped for the new views.
        m_handlerUI!!.sendEmptyMessage(VIDEO_PTZ_STOP)
        // Allowing state loss avoids an exception when this runs after the state is saved, for
        // example from the screen-on broadcast. The channel picker goes under the video.
        childFragmentManager.beginTransaction().replace(
            R.id.layout_fragmentVideo,
            m_realSingleFragment
        ).replace(R.id.layout_channel, m_chFragment!!).commitAllowingStateLoss()
        // The single-view fragment was just installed, so the mode starts as single view.
        m_bIsMultiMode = false
        val config = resources.configuration
        // The full-screen icon follows the current orientation.
        if (config.orientation != Configuration.ORIENTATION_LANDSCAPE) {
            m_bIsLandScape = false
            m_btnVideoScreen?.setBackgroundResource(R.drawable.video_ctrl_full_screen)
        } else {
            m_bIsLandScape = true
            m_btnVideoScreen?.setBackgroundResource(R.drawable.video_ctrl_default_srceen)
        }
        m_bIsCreateVideo = true
    }

    /**
     * Created once per createVideoView and then reused, so the channel count and selection are
     * taken only from the first call after it.
     */
    private fun initChFragment() {
        if (m_chFragment == null) {
            m_chFragment = ChannelFragment()
            m_chFragment!!.setChs(m_s32Chs)
            m_chFragment!!.setSelectCh(m_s32ChSelect)
            // ChannelHandler reads each message's what as the channel index.
            m_chFragment!!.registerHandler(m_handlerCh)
        }
    }

    /**
     * Every channel is stopped before any is destroyed.
     */
    fun destroyVideoView() {
        // With no channels or no views nothing is released, but the flag is still cleared.
        if (m_s32Chs > 0 && m_arrayVideoView.isNotEmpty()) {
            for (i in m_arrayVideoView.indices) {
                if (m_arrayVideoView[i] != null) {
                    if (m_arrayVideoView[i].isPlay) {
                        m_arrayVideoView[i].stopPlayReal()
                    }
                }
            }
            if (m_arrayVideoView.isNotEmpty()) {
                for (i in m_arrayVideoView.indices) {
                    if (m_arrayVideoView[i] != null) {
                        m_arrayVideoView[i].destroy()
                    }
                }
                // An empty list makes onClick ignore the buttons until views are rebuilt.
                m_arrayVideoView.clear()
            }
        }
        m_bIsCreateVideo = false
    }

    private fun exitFullScreen() {
        // Requests portrait; a later onConfigurationChanged sets the request back to sensor
        // orientation.
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
    }

    /**
     * Full screen is the camera screen of the selected device.
     */
    private fun enterFullScreen() {
        // Does nothing when no device is selected; the extra carries the device's nodeId, not its
        // devId.
        selectedMonsterDevice?.let { startActivity(Intent(requireActivity(), MyHomeCameraActivity::class.java).putExtra(MonsterConst.MONSTER_SELECTED_DEVICE, it.nodeId)) }
    }

    private fun showBar() {
        val window = activity?.window ?: return
        val params =
            window.attributes
        if (params != null) {
            // Clears only the fullscreen bit and leaves the other window flags unchanged;
            // reassigning the attributes applies the change.
            params.flags = params.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN.inv()
        }
        window.attributes = params
    }

    private fun hideBar() {
        val window = activity?.window ?: return
        val params =
            window.attributes
        // Sets the fullscreen bit so the status bar hides while in landscape.
        params.flags = params.flags or WindowManager.LayoutParams.FLAG_FULLSCREEN
        window.attributes = params
    }

    private fun changeVideoStream() {
        // With m_bIsSmooth true, the channel restarts on the main stream and the label reads HD;
        // the next call goes back to the low stream and LD.
        if (m_bIsSmooth) {
            m_arrayVideoView[m_s32ChSelect].stopPlayReal()
            m_arrayVideoView[m_s32ChSelect].startRealPlayMain()
            m_btnVideoStream?.text = "HD"
        } else {
            m_arrayVideoView[m_s32ChSelect].stopPlayReal()
            m_arrayVideoView[m_s32ChSelect].startRealPlay()
            m_btnVideoStream?.text = "LD"
        }
        m_bIsSmooth = !m_bIsSmooth
    }

    private fun getImage() {
        // Paths are joined by plain concatenation, so both folders must end with a separator:
        // "dir/" plus "a.png" gives "dir/a.png". When list returns null, for example for a missing
        // folder, nothing happens.
        m_files = File(m_readDir)
        val strNames = m_files!!.list()
        if (strNames != null) {
            for (strName in strNames) {
                val readPath = m_readDir + strName
                val writePath = m_writeDir + strName
                // A file that does not decode, such as one still being written, is skipped.
                scaleImage(readPath)?.let { saveImage(it, writePath) }
            }
        }
    }

    /**
     * The first decode reads only the size; the sample size is the larger of width/270 and
     * height/480 using integer division, and at least 1. For example, 1920x1080 gives 7 and 2, so
     * 7 is used, and any image under 270x480 is decoded at full size.
     */
    private fun scaleImage(strPath: String): Bitmap? {
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        var bitmap =
            BitmapFactory.decodeFile(strPath, options)
        val width = options.outWidth
        val height = options.outHeight
        val scaleWidth = width.div(270)
        val scaleHeight = height.div(480)
        if (scaleWidth >= scaleHeight && scaleWidth >= 1) {
            options.inSampleSize = scaleWidth
        } else if (scaleWidth < scaleHeight && scaleHeight >= 1) {
            options.inSampleSize = scaleHeight
        } else {
            options.inSampleSize = 1
        }
        options.inJustDecodeBounds = false
        // Returns null when the file cannot be decoded.
        bitmap = BitmapFactory.decodeFile(strPath, options)
        return bitmap
    }

    private fun saveImage(bitmap: Bitmap, strPath: String) {
        m_files = File(strPath)
        // An existing copy is never overwritten, so only new screenshots are scaled and written.
        if (!m_files!!.exists()) {
            try {
                FileOutputStream(m_files).use { outStream ->
                    if (bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream)) {
                        outStream.flush()
                    }
                }
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    private fun changeFragment() {
        // Leaving multi mode puts the single view back and rebinds the channel views; entering it
        // closes PTZ and hides the control bar.
        if (m_bIsMultiMode) {
            childFragmentManager.beginTransaction().replace(
                R.id.layout_fragmentVideo,
                m_realSingleFragment
            ).commitAllowingStateLoss()
            m_realSingleFragment.setReal(*(m_arrayVideoView.toTypedArray()))
        } else {
            if (m_bIsOpenPtz) {
                closePtz()
            }
            m_handlerUI!!.sendEmptyMessage(VIDEO_CTRL_BAR_HIDDEN)
        }
        // The channel from the first tap becomes the selection, and ChannelHandler then updates
        // the page and the icons.
        m_s32ChSelect = m_s32TapChannel
        m_handlerCh!!.sendEmptyMessage(m_s32ChSelect)
        m_bIsMultiMode = !m_bIsMultiMode
    }

    private fun closePtz() {
        // Control is turned off in the single view before the icon message is sent.
        m_realSingleFragment.setPtzCtrl(false)
        m_realSingleFragment.setPtzCtrlEn(false)
        m_handlerUI!!.sendEmptyMessage(VIDEO_PTZ_STOP)
    }

    private fun openPtz() {
        m_realSingleFragment.setPtzCtrl(true)
        m_realSingleFragment.setPtzCtrlEn(true)
        m_handlerUI!!.sendEmptyMessage(VIDEO_PTZ_START)
    }

    /**
     * A tap more than 500 ms after the window start begins a new window and returns false; a tap
     * on the same channel within it returns true without resetting it. For example, channel 1 at 0
     * ms gives false, at 300 ms true, at 400 ms true again, and at 600 ms false.
     */
    fun onDoublePressed(s32Num: Int): Boolean {
        if (System.currentTimeMillis() > m_tapPressedTime + 500) {
            m_tapPressedTime = System.currentTimeMillis()
            m_s32TapChannel = s32Num
            return false
        }
        return if (System.currentTimeMillis() <= m_tapPressedTime + 800 && m_s32TapChannel == s32Num) true else false
    }

    @Synchronized
    private fun setHiddenTime(s32Time: Int) {
        if (m_task != null) {
            m_task!!.cancel()
            m_task = null
        }
        if (m_timer != null) {
            m_timer!!.cancel()
            m_timer = null
        }
        m_task = HiddenTask()
        m_timer =
            Timer(true)
        m_timer!!.schedule(m_task, s32Time.toLong())
    }

    inner class ChannelHandler : Handler() {
        /**
         * Runs the channel change on the handler's thread; in single view it also shows the bar
         * and turns to that page.
         */
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            m_s32ChSelect = msg.what
            if (!m_bIsMultiMode) {
                m_handlerUI.sendEmptyMessage(VIDEO_CTRL_BAR_SHOW)
                m_realSingleFragment.setCurrentPage(m_s32ChSelect)
            }
            // Every channel change resets the audio and play icons, without changing
            // m_bIsOpenAudio.
            m_handlerUI.sendEmptyMessage(VIDEO_VOICE_CLOSE_SHOW)
            m_handlerUI.sendEmptyMessage(VIDEO_STOP_SHOW)
        }

    }

    /**
     * Handles the companion codes; each one changes one button icon, the bar visibility or the PTZ
     * flag.
     */
    inner class UIHandler : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                VIDEO_PLAY_SHOW -> m_btnStop?.setBackgroundResource(R.drawable.video_ctrl_stop)
                VIDEO_STOP_SHOW -> m_btnStop?.setBackgroundResource(R.drawable.video_ctrl_start)
                VIDEO_VOICE_OPEN_SHOW -> m_btnVideoAudio?.setBackgroundResource(R.drawable.video_ctrl_open_audio)
                VIDEO_VOICE_CLOSE_SHOW -> m_btnVideoAudio?.setBackgroundResource(R.drawable.video_ctrl_close_audio)
                VIDEO_CTRL_BAR_HIDDEN -> m_layoutVideoCtrl?.visibility = View.GONE
                VIDEO_CTRL_BAR_SHOW -> {
                    m_layoutVideoCtrl?.visibility = View.VISIBLE
                    // Each show restarts the five-second hide timer.
                    setHiddenTime(5 * 1000)
                }
                VIDEO_PTZ_START -> {
                    m_btnVideoPtz?.setBackgroundResource(R.drawable.video_ctrl_ptz_desel)
                    m_bIsOpenPtz = true
                }
                VIDEO_PTZ_STOP -> {
                    m_btnVideoPtz?.setBackgroundResource(R.drawable.video_ctrl_ptz)
                    m_bIsOpenPtz = false
                }
            }
            super.handleMessage(msg)
        }
    }

    private inner class HiddenTask : TimerTask() {
        /**
         * Runs on the timer thread, so it hides the bar through UIHandler instead of touching
         * views.
         */
        override fun run() {
            m_handlerUI.sendEmptyMessage(VIDEO_CTRL_BAR_HIDDEN)
            synchronized(this@SurveillanceFragment) {
                // The identity check leaves a newer task and timer in place if setHiddenTime
                // replaced them while this task was running.
                if (m_task === this) {
                    m_task!!.cancel()
                    m_task = null
                    if (m_timer != null) {
                        m_timer!!.cancel()
                        m_timer = null
                    }
                }
            }
        }
    }

    inner class ReceiveBroadCast : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            // The alarm status changes only for the selected device and only for values of 0 or
            // more; -1 is the default when the extra is missing.
            if ("ACTION_UPDATE_ALARM_STATUS" == action) {
                val DevId = intent.getStringExtra("IT_DEV_ID")
                val AlarmStatus = intent.getIntExtra("AlarmStatus", -1)
                if (m_strDevId == DevId && AlarmStatus > -1) {
                    m_s32AlarmStatus = AlarmStatus
                }
            } else if (Intent.ACTION_SCREEN_ON == action) {
                // Screen on rebuilds the video views only if none exist, and screen off releases
                // them.
                if (!m_bIsCreateVideo) {
                    createVideoView()
                }
            } else if (Intent.ACTION_SCREEN_OFF == action) {
                if (m_bIsCreateVideo) {
                    destroyVideoView()
                }
            } else if (VideoBaseView.BROADCAST_FLAG == action) {
                // The play/stop icon follows the playback state reported by the video views.
                if (intent.getBooleanExtra(VideoBaseView.DATA_VIDEO_PLAY, false)) {
                    m_handlerUI.sendEmptyMessage(VIDEO_PLAY_SHOW)
                } else {
                    m_handlerUI.sendEmptyMessage(VIDEO_STOP_SHOW)
                }
            }
        }
    }

    override val devType: Long
        get() = m_s64DevType

    /**
     * An empty string stands for no device selected; devName does the same for a missing alias.
     */
    override val devId: String
        get() = if (m_strDevId != null) m_strDevId!! else ""

    override val devName: String
        get() = if (m_strDevAlias != null) m_strDevAlias!! else ""

    override val isGSM: Boolean
        get() = m_bIsGSM

    override val videoChs: Int
        get() = m_s32Chs

    override val isShareDev: Boolean
        get() = m_bIsShareDev

    /**
     * Reads the activity's configuration instead of newConfig, and returns before any change when
     * detached.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        val config = activity?.resources?.configuration
        if(config == null) {
            return
        }
        // Landscape hides the title bar and the status bar and shows the restore icon; portrait
        // reverses all three.
        if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            m_bIsLandScape = true
            m_titleBar?.visibility = View.GONE
            m_btnVideoScreen?.setBackgroundResource(R.drawable.video_ctrl_default_srceen)
            hideBar()
        } else {
            m_bIsLandScape = false
            m_titleBar?.visibility = View.VISIBLE
            m_btnVideoScreen?.setBackgroundResource(R.drawable.video_ctrl_full_screen)
            showBar()
        }
        // After each change the orientation follows the sensor again, and the window keeps the
        // screen on.
        activity?.requestedOrientation = (ActivityInfo.SCREEN_ORIENTATION_SENSOR)
        activity?.window?.let {
            it.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
            it.setFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
            )
        }
        super.onConfigurationChanged(config)
    }

    /**
     * Message codes for UIHandler; channel indexes go to the separate ChannelHandler, so the two
     * number ranges never meet.
     */
    companion object {
        private const val VIDEO_PLAY_SHOW = 1
        private const val VIDEO_STOP_SHOW = 2
        private const val VIDEO_VOICE_OPEN_SHOW = 3
        private const val VIDEO_VOICE_CLOSE_SHOW = 4
        private const val VIDEO_CTRL_BAR_HIDDEN = 5
        private const val VIDEO_CTRL_BAR_SHOW = 6
        private const val VIDEO_PTZ_START = 7
        private const val VIDEO_PTZ_STOP = 8
    }
}
