/*
 * Shows live video from one camera device, with one video view per channel, plus controls for play
 * and stop, audio, PTZ, recording, stream quality, screenshots and full screen. onCreate loads the
 * device from Realm and reads its channel count and source type, and onResume builds the video
 * views from connection settings stored as Realm key/value rows. onPause, the screen-off broadcast
 * and onDestroy tear the views down, and m_bIsCreateVideo keeps creation and teardown from running
 * twice. Button clicks, video taps and broadcasts change state directly, then post message codes
 * to UIHandler, which updates button icons and shows or hides the control bar. ChannelHandler
 * receives the chosen channel index from the channel fragment.
 */
package id.my.xtend.complaint.activities.myHomeCamera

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
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.LinearLayout

import androidx.appcompat.widget.Toolbar

import id.my.xtend.complaint.R
import id.my.xtend.complaint.entities.DataPair
import id.my.xtend.complaint.entities.MonsterDevice
import id.my.xtend.complaint.fragments.myHomeCamera.ChannelFragment
import id.my.xtend.complaint.fragments.myHomeCamera.RealSingleFragment
import id.my.xtend.complaint.libraries.tech.customView.BaseVideoActivity
import id.my.xtend.complaint.libraries.tech.customView.VideoView
import id.my.xtend.complaint.libraries.tech.struct.StructNetInfo
import id.my.xtend.complaint.libraries.tech.util.DeviceUuidFactory
import id.my.xtend.complaint.libraries.tech.util.ToastUtil
import id.my.xtend.complaint.libraries.tech.util.VideoBaseView
import id.my.xtend.complaint.libraries.tech.xml.XmlDevice
import id.my.xtend.complaint.ndk.NetManage
import id.my.xtend.complaint.ndk.NetManageAll

import io.realm.Realm

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.util.Timer
import java.util.TimerTask

/**
 * Implements the presenter's view contract, so the presenter reads device id, type, channel count
 * and audio and GSM state through the getters below, and can push privacy and channel selection
 * back through the setters.
 */
class MyHomeCameraActivity : BaseVideoActivity(), MyHomeCameraContracts.View, View.OnClickListener {

    /**
     * Detached copy of the Realm device row, so its fields stay readable after the Realm instance
     * is closed.
     */
    var selectedDevice: MonsterDevice? = null

    var presenter: MyHomeCameraContracts.Presenter? = MyHomeCameraPresenter(this)
    private var m_bIsOpenAudio: Boolean = false
    private var m_bIsShareDev: Boolean = false

    /**
     * Message codes handled by UIHandler in msg.what; ChannelHandler is a separate handler, so its
     * channel numbers in msg.what do not clash with these.
     */
    private val VIDEO_PLAY_SHOW = 1
    private val VIDEO_STOP_SHOW = 2
    private val VIDEO_VOICE_OPEN_SHOW = 3
    private val VIDEO_VOICE_CLOSE_SHOW = 4
    private val VIDEO_CTRL_BAR_HIDDEN = 5
    private val VIDEO_CTRL_BAR_SHOW = 6
    private val VIDEO_PTZ_START = 7
    private val VIDEO_PTZ_STOP = 8


    private var m_bIsLandScape: Boolean = false
    private var m_bIsMultiMode: Boolean = false
    private var m_bIsSmooth: Boolean = false
    private var m_bIsOpenPtz: Boolean = false    // 判断是否打开了云台控制
    private var m_bIsCreateVideo: Boolean = false  // 判断是否创建了视频控件列表
    private var m_bIsPrivacy: Boolean = false
    /**
     * Filled by buildView from the device's string fields through XmlDevice conversions.
     */
    private var m_s64DevType: Long = 0
    private var m_s32AlarmStatus: Int = 0
    /**
     * Index into m_arrayVideoView of the channel that every control button acts on.
     */
    private var m_s32ChSelect: Int = 0
    private var m_s32SourceType: Int = 0
    private var m_s32Chs: Int = 0
    /**
     * Channel and time of the last counted tap, used by onDoublePressed.
     */
    private var m_s32TapChannel: Int = 0
    private var m_tapPressedTime: Long = 0
    private var m_bIsGSM: Boolean = false
    /**
     * Pending auto-hide of the control bar; replaced by setHiddenTime and cleared by HiddenTask
     * under the activity lock.
     */
    private var m_task: HiddenTask? = null
    private var m_timer: Timer? = null
    private var m_strDevId: String? = null
    private var m_strDevAlias: String? = null
    private var m_chFragment: ChannelFragment? = null
    private var m_realSingleFragment: RealSingleFragment = RealSingleFragment()
    /**
     * One view per channel, where the list index is the channel number; rebuilt by createVideoView
     * and emptied by destroyVideoView.
     */
    private var m_arrayVideoView: MutableList<VideoBaseView> = ArrayList()
    private var m_btnStop: Button? = null
    private var m_btnVideoAudio: Button? = null
    private var m_btnVideoPtz: Button? = null
    private var m_btnVideoRecord: Button? = null
    private var m_btnVideoStream: Button? = null
    private var m_btnVideoScreen: Button? = null
    private var m_readDir: String? = null
    private var m_writeDir: String? = null
    private var m_files: File? = null
    private var m_receiveBroadCast: ReceiveBroadCast? = null
    private var m_titleBar: LinearLayout? = null
    private var m_layoutVideoCtrl: LinearLayout? = null

    // 保持屏幕亮起的唤醒锁
    private var m_wakeLock: PowerManager.WakeLock? = null

    internal var m_handlerUI: Handler = UIHandler()
    var m_handlerCh: Handler = ChannelHandler()

    /**
     * The device is looked up by the node id extra and copied out of Realm before close, because
     * managed objects cannot be used after the instance closes. Without the extra or a matching
     * row, selectedDevice stays null and back navigation is triggered.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_my_home_camera)

        presenter?.onCreate(intent.extras)

        intent.extras?.let {
            if(it.containsKey("SelectedDeviceNodeID")) {
                val realm = Realm.getDefaultInstance()
                realm.where(MonsterDevice::class.java)
                    .equalTo("nodeId", it.getString("SelectedDeviceNodeID"))
                    .findFirst()?.also {
                        selectedDevice = realm.copyFromRealm(it)
                    }

                realm.close()
            }
        }

        if(selectedDevice == null)
            onBackPressed()

        // 设置Activity一直亮屏
        window.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // 允许旋转
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR

        // 创建唤醒锁
        m_wakeLock = (getSystemService(Context.POWER_SERVICE) as PowerManager).newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK or PowerManager.ON_AFTER_RELEASE, this.javaClass.simpleName)

        initToolbar()
        buildView()
    }

    /**
     * Video views are created here rather than in onCreate, so each return to the foreground
     * reconnects after onPause destroyed them.
     */
    override fun onResume() {
        super.onResume()
        presenter?.onResume()

        // Checking isHeld first keeps repeated resumes from acquiring the lock more than once.
        m_wakeLock?.let {
            if(!it.isHeld)
                m_wakeLock?.acquire()
        }

        if(!m_bIsCreateVideo)
            createVideoView()
    }

    /**
     * Stops all streams and frees the views whenever the activity leaves the foreground.
     */
    override fun onPause() {
        super.onPause()
        presenter?.onPause()

        if(m_bIsCreateVideo)
            destroyVideoView()
    }

    override fun onStop() {
        super.onStop()

        m_wakeLock?.let {
            if(it.isHeld)
                m_wakeLock?.release()
        }
    }

    /**
     * The receiver is registered in buildView, so it is unregistered only when buildView set it
     * up.
     */
    override fun onDestroy() {
        presenter?.onDestroy()
        presenter = null

        m_receiveBroadCast?.let { unregisterReceiver(it) }

        if(m_bIsCreateVideo)
            destroyVideoView()

        super.onDestroy()
    }

    private fun initToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = getString(R.string.my_home)
        toolbar.navigationIcon = getDrawable(R.drawable.ic_chevron_left_white)
        toolbar.setNavigationOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                onBackPressed()
            }
        })
    }

    /**
     * Reads the device fields into the primitive fields the rest of the activity uses, wires every
     * control button to onClick and registers the broadcast receiver.
     */
    private fun buildView() {
        m_readDir = DeviceUuidFactory(applicationContext).getFilePath("Picture")
        m_writeDir = DeviceUuidFactory(applicationContext).getFilePath("ZoomPicture")
        m_layoutVideoCtrl = findViewById<View>(R.id.layout_videoCtrl) as LinearLayout

        m_strDevId = selectedDevice?.devId
        m_strDevAlias = selectedDevice?.devAlias
        setTitle(m_strDevAlias)
        m_s32AlarmStatus = XmlDevice.changeStrToS32(selectedDevice?.alarmState)
        // A device reporting 0 channels, or a value that converts to 0, is treated as having 4
        // channels, for example channels "0" gives m_s32Chs = 4 and "8" gives 8. The device type
        // is read inside this block as a side step.
        m_s32Chs = XmlDevice.changeStrToS32(selectedDevice?.channels).let {
            m_s64DevType = XmlDevice.changeStrToS64(selectedDevice?.devType)
            if(it == 0) {
                return@let 4
            } else {
                return@let it
            }
        }

        // 设备接入类型
        m_s32SourceType = XmlDevice.changeStrToS32(selectedDevice?.sourceType).also {
            // Any source type other than 0 or 1 counts as GSM, which blocks all video controls
            // except full screen in onClick and in the video tap listener.
            m_bIsGSM = ((it != 0) && (it != 1))
        }

        m_btnStop = assignButtonListener(R.id.btn_stop, this)
        m_btnVideoAudio = assignButtonListener(R.id.btn_audio, this)
        m_btnVideoPtz = assignButtonListener(R.id.btn_ptz, this)
        m_btnVideoRecord = assignButtonListener(R.id.btn_record, this)
        m_btnVideoStream = assignButtonListener(R.id.tv_video_stream, this)
        m_btnVideoScreen = assignButtonListener(R.id.btn_full_screen, this)
        assignButtonListener(R.id.btn_screenshot, this)

        registerReceiver()
    }

    /**
     * Screen on and off actions let the activity create and destroy its streams while it stays in
     * the foreground; the video status action keeps the play button icon in step with the stream.
     */
    private fun registerReceiver() {
        m_receiveBroadCast = ReceiveBroadCast()
        val filter = IntentFilter()
        filter.addAction(VideoBaseView.BROADCAST_FLAG)  // 返回视频状态
        filter.addAction("ACTION_UPDATE_AREA")
        filter.addAction("ACTION_UPDATE_ALARM_STATUS")
        filter.addAction(Intent.ACTION_SCREEN_OFF) // 熄屏
        filter.addAction(Intent.ACTION_SCREEN_ON) // 亮屏
        registerReceiver(m_receiveBroadCast, filter)
    }

    /**
     * Creates the channel fragment only once, so the channel count and selection passed here are
     * those current at first creation; later calls do nothing.
     */
    private fun initChFragment() {
        if(m_chFragment == null) {
            m_chFragment = ChannelFragment()
            m_chFragment?.setChs(m_s32Chs)
            m_chFragment?.setSelectCh(m_s32ChSelect)
            m_chFragment?.registerHandler(m_handlerCh)
        }
    }

    /**
     * Every button acts on the view at m_s32ChSelect, so the call returns early until
     * createVideoView has filled the list. Most branches first post VIDEO_CTRL_BAR_SHOW, which
     * also restarts the five-second auto-hide timer.
     */
    override fun onClick(v: View?) {
        if(m_arrayVideoView.size < 1)
            return
        when(v?.id) {
            R.id.btn_stop -> {
                if(m_bIsGSM)
                    return

                m_handlerUI.sendEmptyMessage(VIDEO_CTRL_BAR_SHOW)

                // The stop button toggles: a playing channel is stopped and the icon shows start,
                // otherwise the sub stream is started.
                if(m_arrayVideoView[m_s32ChSelect].isPlay) {
                    m_arrayVideoView[m_s32ChSelect].stopPlayReal()
                    m_handlerUI.sendEmptyMessage(VIDEO_STOP_SHOW)
                } else {
                    m_arrayVideoView[m_s32ChSelect].startRealPlay()
                    m_handlerUI.sendEmptyMessage(VIDEO_PLAY_SHOW)
                }
            }
            R.id.btn_screenshot -> {
                if(m_bIsGSM)
                    return

                m_handlerUI.sendEmptyMessage(VIDEO_CTRL_BAR_SHOW)

                // Screenshots only work on a playing channel; getImage then scales every picture
                // in the read folder into the write folder.
                if(m_arrayVideoView[m_s32ChSelect].isPlay) {
                    // 截图
                    m_arrayVideoView[m_s32ChSelect].shotScreen()

                    // 获取截图
                    getImage()
                }
            }
            R.id.btn_audio -> {
                if(m_bIsGSM)
                    return

                m_handlerUI.sendEmptyMessage(VIDEO_CTRL_BAR_SHOW)

                if(m_arrayVideoView[m_s32ChSelect].isPlay) {
                    // Passes the current audio state, so videoCtrlAudio closes audio when it is
                    // open and opens it when it is closed.
                    videoCtrlAudio(m_bIsOpenAudio)
                }
            }
            R.id.btn_ptz -> {
                if(m_bIsGSM)
                    return

                m_handlerUI.sendEmptyMessage(VIDEO_CTRL_BAR_SHOW)

                if(m_bIsOpenPtz) {
                    closePtz()
                } else {
                    openPtz()
                }
                // The flag is flipped here right away; the VIDEO_PTZ_START or VIDEO_PTZ_STOP
                // message sets it again to the same value when UIHandler runs.
                m_bIsOpenPtz = !m_bIsOpenPtz
            }
            R.id.tv_video_stream -> {
                if(m_bIsGSM)
                    return

                changeVideoStream()
            }
            R.id.btn_record -> {
                if(m_bIsGSM)
                    return

                m_handlerUI.sendEmptyMessage(VIDEO_CTRL_BAR_SHOW)

                // Recording is only available while playing, and the record icon and tip show
                // which state it is in after the toggle.
                if(m_arrayVideoView[m_s32ChSelect].isPlay) {
                    if(m_arrayVideoView[m_s32ChSelect].isRecord) {
                        m_arrayVideoView[m_s32ChSelect].stopRecord()
                        m_btnVideoRecord?.setBackgroundResource(R.drawable.video_ctrl_record)
                        ToastUtil(this@MyHomeCameraActivity).showTips(R.string.video_take_video_finish)
                    } else {
                        m_arrayVideoView[m_s32ChSelect].startRecord()
                        m_btnVideoRecord?.setBackgroundResource(R.drawable.video_ctrl_record_stop)
                        ToastUtil(this@MyHomeCameraActivity).showTips(R.string.video_start_replay_local)
                    }
                }
            }
            R.id.btn_full_screen -> {
                m_handlerUI.sendEmptyMessage(VIDEO_CTRL_BAR_SHOW)

                // Only the requested orientation is changed here; flags, icons and m_bIsLandScape
                // are updated in onConfigurationChanged once the rotation happens.
                if(m_bIsLandScape) {
                    exitFullScreen()
                } else {
                    enterFullScreen()
                }
            }
        }
    }

    /**
     * Looks up a button, attaches the listener and returns it, so the caller can keep the
     * reference and change its icon later.
     */
    private fun assignButtonListener(id: Int, listener: View.OnClickListener) : Button {
        val button = findViewById<Button>(id)
        button.setOnClickListener(listener)
        return button
    }

    /**
     * Builds one VideoView per channel, sets each one's server and peer-to-peer settings from
     * Realm, hands the list to the single-view fragment and shows it with the channel picker. PTZ
     * is reset to off and m_bIsSmooth to true, which marks the sub stream as current for
     * changeVideoStream.
     */
    private fun createVideoView() {
        m_bIsOpenPtz = false
        m_bIsSmooth = true
        m_arrayVideoView = ArrayList()
        m_realSingleFragment = RealSingleFragment()

        val realm = Realm.getDefaultInstance()

        // 为每个通道创建视频控件
        var i = 0
        while(i < m_s32Chs) {
            // The per-device P2P flag row overrides this default; privacy mode later overrides
            // both.
            var s32UseP2P = 45

            // 判断是否使用P2P
            realm.where(DataPair::class.java).equalTo(
                "key",
                "SP_P2P_FLAG_${m_strDevId}"
            ).findFirst()?.run {
                valueLong?.let {
                    s32UseP2P = it.toInt()
                }
            }

            // 绑定视频View
            m_arrayVideoView.add(i, object : VideoView(applicationContext) {
                override fun setIsShowBorder(bIsFlag: Boolean) {
                }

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

            // 设置视频连接的服务器信息
            val netInfo = StructNetInfo()

            realm.where(DataPair::class.java).equalTo(
                "key",
                "MonsterRegIP"
            ).findFirst()?.run {
                valueString?.let {
                    netInfo.domain = it
                }
            }

            realm.where(DataPair::class.java).equalTo(
                "key",
                "MonsterRegPort"
            ).findFirst()?.run {
                valueLong?.let {
                    netInfo.port = it.toInt()
                }
            }

            realm.where(DataPair::class.java).equalTo(
                "key",
                "MonsterUsername"
            ).findFirst()?.run {
                valueString?.let {
                    netInfo.name = it
                }
            }

            // 判断当前帐号支不支持Peer 2 Peer
            // 添加P2P Device
            var strDeviceID = selectedDevice?.p2pId ?: ""
            var strDevicePass = selectedDevice?.p2pUserPwd ?: ""
            // A missing row or a null value counts as false, so the device is only registered with
            // NetManageAll when the account flag is set and the device has a P2P id.
            var bHasPeer2Peer = realm.where(DataPair::class.java).equalTo(
                "key",
                "MonsterHasPeer2Peer"
            ).findFirst()?.run {
                valueBoolean
            } ?: false

            if (bHasPeer2Peer && !TextUtils.isEmpty(strDeviceID)) {
                NetManageAll.getSingleton()?.addDevice(strDeviceID, strDevicePass)
                netInfo.did = strDeviceID
            }

            if (m_bIsPrivacy)
                s32UseP2P = 5

            // Type and channel are stored as characters whose code equals the number, for example
            // channel 2 becomes the char with code 2.
            netInfo.type = s32UseP2P.toChar()
            netInfo.id = m_strDevId!!
            netInfo.ch = i.toChar()

            m_arrayVideoView[i].setNetInfo(netInfo)
            m_arrayVideoView[i].setNetManage(NetManage().manage)

            if (bHasPeer2Peer && !TextUtils.isEmpty(strDeviceID)) {
                m_arrayVideoView[i].setNetManageAll(NetManageAll.getSingleton()?.manageAll ?: 0L)
            }

            // The listener is registered with the channel index, which comes back as s32Index.
            m_arrayVideoView[i].setOnVideoClickListener(object : VideoBaseView.OnVideoClickListener {
                override fun setOnClick(s32Cmd: Int, s32Index: Int) {
                    if(m_bIsGSM)
                        return

                    if(s32Cmd == VideoBaseView.CMD_PLAY_CLICK) {
                        // A second tap on the same channel soon after the first switches between
                        // single and multi view; a single tap plays that channel in single mode
                        // and makes it the selected channel.
                        if(onDoublePressed(s32Index)) {
                            changeFragment()
                        } else {
                            if (m_bIsPrivacy) {
                                ToastUtil(applicationContext).showTips(R.string.setting_privacy_function_on)
                            } else if(!m_bIsMultiMode) {
                                m_realSingleFragment.playRealView(s32Index)
                                m_handlerUI.sendEmptyMessage(VIDEO_CTRL_BAR_SHOW)
                            }
                            initChFragment()
                            m_s32ChSelect = s32Index
                            m_chFragment?.setSelectChView(s32Index)
                        }
                    }
                }
            }, i)

            i++
        }

        realm.close()

        initChFragment()
        m_realSingleFragment.setReal(*m_arrayVideoView.toTypedArray())
        m_chFragment?.let {
            m_realSingleFragment.setChFragment(it)
        }

        // Resets the PTZ button icon and flag to off for the fresh views.
        m_handlerUI.sendEmptyMessage(VIDEO_PTZ_STOP)

        // Allows the commit after state has been saved, for example from the screen-on broadcast.
        // The transaction may then be lost on restore. The channel picker goes under the video.
        supportFragmentManager.beginTransaction().replace(R.id.layout_fragmentVideo, m_realSingleFragment).replace(R.id.layout_channel, m_chFragment!!).commitAllowingStateLoss()
        m_bIsMultiMode = false

        // Brings m_bIsLandScape and the full-screen icon in line with the orientation the views
        // were created in, since onConfigurationChanged only runs on later rotations.
        resources.configuration.orientation.also {
            if(it != Configuration.ORIENTATION_LANDSCAPE) {
                m_bIsLandScape = false
                m_btnVideoScreen?.setBackgroundResource(R.drawable.video_ctrl_full_screen)
            } else {
                m_bIsLandScape = true
                m_btnVideoScreen?.setBackgroundResource(R.drawable.video_ctrl_default_srceen)
            }
        }

        m_bIsCreateVideo = true
    }

    /**
     * Stops every playing channel first and only then destroys the views, so no view is destroyed
     * while its stream runs. Both loops index by m_s32Chs, so the list must hold at least that
     * many views.
     */
    private fun destroyVideoView() {
        if((m_s32Chs > 0) && (m_arrayVideoView.size > 0)) {
            var i = 0
            while(i < m_s32Chs) {
                m_arrayVideoView[i].let {
                    if (it.isPlay) {
                        it.stopPlayReal()
                    }
                }

                i++
            }

            if(m_arrayVideoView.size > 0) {
                var j = 0
                while(j < m_s32Chs) {
                    m_arrayVideoView[j].let {
                        it.destroy()
                    }
                    j++
                }
                m_arrayVideoView.clear()
            }
        }

        // Cleared even when nothing was built, so the next onResume or screen-on broadcast builds
        // the views again.
        m_bIsCreateVideo = false
    }

    /**
     * Locks to portrait using the sensor; onConfigurationChanged then sets the orientation back to
     * full sensor rotation.
     */
    fun exitFullScreen() {
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
    }

    fun enterFullScreen() {
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
    }

    /**
     * Clearing FLAG_FULLSCREEN shows the status bar again; hideBar sets it for landscape.
     */
    private fun showBar() {
        val attrs = window.attributes
        attrs.flags = attrs.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN.inv()
        window.attributes = attrs
    }

    private fun hideBar() {
        val attrs = window.attributes
        attrs.flags = attrs.flags or WindowManager.LayoutParams.FLAG_FULLSCREEN
        window.attributes = attrs
    }

    /**
     * m_bIsSmooth true means the sub stream is playing, so it switches to the main stream and
     * labels the button HD; otherwise it goes back to the sub stream with LD. The stream must be
     * stopped before the other one is started.
     */
    private fun changeVideoStream() {
        if(m_bIsSmooth) {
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

    /**
     * Each file name is joined to the folder path by plain concatenation, so the result is only a
     * valid path when m_readDir and m_writeDir end with a separator. An empty or missing folder
     * makes list() return null or empty, and nothing is saved.
     */
    private fun getImage() {
        m_files = File(m_readDir)
        m_files?.let { files ->
            files.list()?.let { names ->
                for (name in names) {
                    val strPath = "${m_readDir}${name}"
                    val writePath = "${m_writeDir}${name}"
                    // A file that does not decode, such as one still being written, is skipped.
                    scaleImage(strPath)?.let { saveImage(it, writePath) }
                }
            }
        }
    }

    /**
     * The first decode only reads the size, and the whole-number ratio to 270 by 480 becomes the
     * sample size. For 1080 by 1920, both ratios are 4, so the scale is 4. An image smaller than
     * the base, or one that does not decode and reports -1, gives ratios of 0 and a scale of 1.
     */
    private fun scaleImage(strPath: String) : Bitmap? {
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(strPath, options)

        val height = options.outHeight
        val width = options.outWidth
        val widthBase = 270
        val heightBase = 480
        val widthScale = width / widthBase
        val heightScale = height / heightBase
        var scale = when {
            widthScale >= heightScale && widthScale >= 1 -> widthScale
            widthScale < heightScale && heightScale >= 1 -> heightScale
            else -> 1
        }

        options.inSampleSize = scale
        options.inJustDecodeBounds = false

        return BitmapFactory.decodeFile(strPath, options)
    }

    // 将bitmap保存成圖片
    private fun saveImage(bitmap: Bitmap, strPath: String) {
        m_files = File(strPath)

        m_files?.let { files ->
            if(!files.exists()) {
                try {
                    val out = FileOutputStream(m_files)
                    out.use {
                        if(bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                            out.flush()
                        }
                    }
                } catch (e: FileNotFoundException) {
                    e.printStackTrace()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
    }

    // 单画面和多画面之间切换
    private fun changeFragment() {
        if(m_bIsMultiMode) {
            supportFragmentManager.beginTransaction().replace(R.id.layout_fragmentVideo, m_realSingleFragment).commitAllowingStateLoss()
            m_realSingleFragment.setReal(*m_arrayVideoView.toTypedArray())
        } else {
            if(m_bIsOpenPtz)
                closePtz()
            m_handlerUI.sendEmptyMessage(VIDEO_CTRL_BAR_HIDDEN)
        }

        m_s32ChSelect = m_s32TapChannel
        m_handlerCh.sendEmptyMessage(m_s32ChSelect)
        m_bIsMultiMode = !m_bIsMultiMode
    }

    private fun closePtz() {
        m_realSingleFragment.setPtzCtrl(false)
        m_realSingleFragment.setPtzCtrlEn(false)
        m_handlerUI.sendEmptyMessage(VIDEO_PTZ_STOP)
    }

    private fun openPtz() {
        m_realSingleFragment.setPtzCtrl(true)
        m_realSingleFragment.setPtzCtrlEn(true)
        m_handlerUI.sendEmptyMessage(VIDEO_PTZ_START)
    }

    /**
     * A first back press in landscape only rotates to portrait, and in portrait it finishes;
     * repeats from holding the key are ignored. The method always returns false, so the event is
     * not marked as handled here.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            if(event?.repeatCount == 0) {
                if(m_bIsLandScape) {
                    exitFullScreen()
                } else {
                    finish()
                }
            }
        }

        return false
    }

    /**
     * The first tap, or any tap more than 500 ms after the last counted one, records the time and
     * channel and returns false. A tap within 500 ms on the same channel returns true. For
     * example, taps on channel 1 at 1000 ms and 1300 ms give false and then true. A true result
     * does not reset the time, so a third quick tap also returns true.
     */
    fun onDoublePressed(s32Num: Int) : Boolean {
        if(System.currentTimeMillis() > (m_tapPressedTime + 500)) {
            m_tapPressedTime = System.currentTimeMillis()
            m_s32TapChannel = s32Num

            return false
        } else {
            if(System.currentTimeMillis() <= (m_tapPressedTime + 800) && m_s32TapChannel == s32Num)
                return true
        }

        return false
    }

    override fun setSelectCh(m_s32Select: Int) {
        this.m_s32ChSelect = m_s32Select
    }

    override fun isOpenAudio(): Boolean {
        return m_bIsOpenAudio
    }

    // 控制声音
    override fun videoCtrlAudio(isOpenAudio: Boolean) {
        if(isOpenAudio) {   // 关闭声音
            m_arrayVideoView[m_s32ChSelect].closeAudio()
            m_handlerUI.sendEmptyMessage(VIDEO_VOICE_CLOSE_SHOW)
            m_bIsOpenAudio = false
        } else {    // 打开声音
            m_arrayVideoView[m_s32ChSelect].openAudio()
            m_handlerUI.sendEmptyMessage(VIDEO_VOICE_OPEN_SHOW)
            m_bIsOpenAudio = true
        }
    }

    // 设置设备隐私模式
    override fun setDevPrivacy(isPrivacy: Boolean) {
        m_bIsPrivacy = isPrivacy
    }

    // 设备类型
    override fun getDevType(): Long {
        return m_s64DevType
    }

    override fun getDevId(): String {
        return m_strDevId ?: ""
    }

    override fun getDevName(): String {
        return m_strDevAlias ?: ""
    }

    // 设备类型是否为GSM
    override fun isGSM(): Boolean {
        return m_bIsGSM
    }

    // 获取设备通道数
    override fun getVideoChs(): Int {
        return m_s32Chs
    }

    // 是否分享设备
    override fun isShareDev(): Boolean {
        return m_bIsShareDev
    }

    /**
     * Cancels any pending task and its timer before scheduling a new one, so showing the bar again
     * restarts the countdown instead of stacking hides. Timer(true) runs on a daemon thread.
     */
    @Synchronized
    private fun setHiddenTime(s32Time: Int) {
        m_task?.let {
            it.cancel()
            m_task = null
        }

        m_timer?.let {
            it.cancel()
            m_timer = null
        }

        m_task = HiddenTask()
        m_timer = Timer(true)
        m_timer?.schedule(m_task, s32Time.toLong())
    }

    // 翻转屏幕
    override fun onConfigurationChanged(newConfig: Configuration) {
        when(resources.configuration.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> {
                m_bIsLandScape = true

                m_titleBar?.visibility = View.GONE
                m_btnVideoScreen?.setBackgroundResource(R.drawable.video_ctrl_default_srceen)
                hideBar()
            }
            else -> {
                m_bIsLandScape = false

                m_titleBar?.visibility = View.VISIBLE
                m_btnVideoScreen?.setBackgroundResource(R.drawable.video_ctrl_full_screen)
                showBar()
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
            }
        }

        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        window.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        super.onConfigurationChanged(resources.configuration)
    }

    /**
     * Runs on the timer thread, so it only posts the hide message and leaves UI work to UIHandler.
     * It clears the shared fields only when it is still the current task, so a newer task that
     * setHiddenTime scheduled in the meantime is not cancelled.
     */
    private inner class HiddenTask : TimerTask() {
        override fun run() {
            m_handlerUI.sendEmptyMessage(VIDEO_CTRL_BAR_HIDDEN)
            synchronized(this@MyHomeCameraActivity) {
                if (m_task === this) {
                    m_task?.let {
                        it.cancel()
                        m_task = null
                    }

                    m_timer?.let {
                        it.cancel()
                        m_timer = null
                    }
                }
            }
        }
    }

    /**
     * Runs on the main thread, and is the only place that changes the control icons and the
     * control bar's visibility for these message codes.
     */
    inner class UIHandler : Handler() {
        override fun handleMessage(msg: Message) {
            when(msg.what) {
                VIDEO_PLAY_SHOW -> {
                    m_btnStop?.setBackgroundResource(R.drawable.video_ctrl_stop)
                }
                VIDEO_STOP_SHOW -> {
                    m_btnStop?.setBackgroundResource(R.drawable.video_ctrl_start)
                }
                VIDEO_VOICE_OPEN_SHOW -> {
                    m_btnVideoAudio?.setBackgroundResource(R.drawable.video_ctrl_open_audio)
                }
                VIDEO_VOICE_CLOSE_SHOW -> {
                    m_btnVideoAudio?.setBackgroundResource(R.drawable.video_ctrl_close_audio)
                }
                VIDEO_CTRL_BAR_HIDDEN -> {
                    m_layoutVideoCtrl?.visibility = View.GONE
                }
                VIDEO_CTRL_BAR_SHOW -> {
                    m_layoutVideoCtrl?.visibility = View.VISIBLE
                    // Each show restarts the five-second countdown to hide the bar.
                    setHiddenTime(5000)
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

    /**
     * msg.what holds a channel index sent by the channel fragment or by changeFragment. In single
     * mode the fragment pages to that channel and the bar is shown. The audio and play icons are
     * reset because the newly selected channel starts with audio closed and not playing.
     */
    inner class ChannelHandler : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            m_s32ChSelect = msg.what

            if(!m_bIsMultiMode) {
                m_handlerUI.sendEmptyMessage(VIDEO_CTRL_BAR_SHOW)
                m_realSingleFragment.setCurrentPage(m_s32ChSelect)
            }

            m_handlerUI.sendEmptyMessage(VIDEO_VOICE_CLOSE_SHOW)
            m_handlerUI.sendEmptyMessage(VIDEO_STOP_SHOW)
        }
    }

    /**
     * Alarm updates are applied only for this device and only when the status is not negative,
     * since -1 is the default for a missing extra. Screen on and off rebuild or free the streams
     * through the same guard flag as the lifecycle methods.
     */
    inner class ReceiveBroadCast : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            var strAction = intent.action
            if(strAction == "ACTION_UPDATE_ALARM_STATUS") {    // 报警状态
                val strDevId = intent.getStringExtra("IT_DEV_ID")
                val s32AlarmStatus = intent.getIntExtra("AlarmStatus", -1)

                if(m_strDevId == strDevId && s32AlarmStatus > -1) {
                    m_s32AlarmStatus = s32AlarmStatus
                }
            } else if(strAction == Intent.ACTION_SCREEN_ON) {    // 亮屏
                if(!m_bIsCreateVideo)
                    createVideoView()
            } else if(strAction == Intent.ACTION_SCREEN_OFF) {   // 熄屏
                if(m_bIsCreateVideo)
                    destroyVideoView()
            } else if (strAction == VideoBaseView.BROADCAST_FLAG) {    // 返回视频状态
                if(intent.getBooleanExtra(VideoBaseView.DATA_VIDEO_PLAY, false)){
                    m_handlerUI.sendEmptyMessage(VIDEO_PLAY_SHOW)
                }else{
                    m_handlerUI.sendEmptyMessage(VIDEO_STOP_SHOW)
                }
            }
        }
    }
}
