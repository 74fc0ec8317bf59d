/*
 * Wraps a video surface in a playable tile: it inflates a layout with a play button, progress bar,
 * channel label, time labels, seek bar and four direction arrows, and creates the VideoSurface
 * lazily inside it. Playback, audio, recording, snapshot and replay calls are forwarded to the
 * surface. Network settings given before the surface exists are cached and pushed into it when it
 * is created. Visible changes, whether requested by this class, by the surface callback or by the
 * PTZ timer thread, are posted as message codes to one Handler whose switch applies them. Touches
 * go through a GestureDetector: taps and long presses reach the click listener, while long swipes
 * send PTZ moves and show an arrow, and a timer later hides the arrows and sends a stop.
 */
package id.my.xtend.complaint.libraries.tech.customView

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Message
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.seldeto.api.NetCore
import id.my.xtend.complaint.R
import id.my.xtend.complaint.libraries.tech.defined.PtzDefined
import id.my.xtend.complaint.libraries.tech.defined.PtzExDefined
import id.my.xtend.complaint.libraries.tech.struct.StructNetInfo
import id.my.xtend.complaint.libraries.tech.util.VideoBaseView
import id.my.xtend.complaint.libraries.tech.xml.XmlDevice
import java.util.Timer
import java.util.TimerTask

abstract class VideoView(private val m_context: Context) : VideoBaseView(
    m_context
), GestureDetector.OnGestureListener {
    /**
     * Receives CMD_PLAY_CLICK and CMD_LONG_CLICK from taps, long presses and the play button,
     * together with m_s32VideoListenerIndex, which is passed back unchanged on every call.
     */
    private var m_onVideoClickListener: OnVideoClickListener? = null
    private var m_s32VideoListenerIndex = 0
    /**
     * Set by stopPlayReal and cleared by both start methods; while it is set, a late VIDEO_PLAYING
     * message leaves the progress bar and play button as they are.
     */
    private var m_bIsStopVideo = false
    /**
     * Cached so that initSurface can hand these values to a surface created after they were set.
     */
    private var m_s64NetManage: Long = 0
    private var m_s64NetManageAll: Long = 0
    private var m_stNetInfo: StructNetInfo? = null
    /**
     * Created only by initSurface, and only once; the forwarding methods treat null as nothing to
     * do and return false or do nothing.
     */
    private var m_videoSurface: VideoSurface? = null
    private val m_detector: GestureDetector
    private val m_progressBar: ProgressBar
    private val m_layoutReal: LinearLayout
    private val m_layoutTime: LinearLayout
    private val m_btnPlay: Button
    private val m_ivBox: ImageView
    private val m_seekBar: PlaySeekBar
    private val m_textView: TextView
    private val m_tvTimeStart: TextView
    private val m_tvTimeEnd: TextView
    private val m_ivLeft: ImageView
    private val m_ivRight: ImageView
    private val m_ivTop: ImageView
    private val m_ivBottom: ImageView
    /**
     * The border image is changed through setView, so the setter posts to m_handler rather than
     * touching the view directly.
     */
    var isShowBorder = false
        set(bIsShowBorder) {
            field = bIsShowBorder
            if (bIsShowBorder) {
                setView(IMAGE_BOX_VISIBLE)
            } else {
                setView(IMAGE_BOX_GONE)
            }
        }
    /**
     * Gates onFling; either setPtzCtrl overload sets it.
     */
    private var m_bIsCanPtz = false
    /**
     * m_timer and m_task are guarded by this view's monitor, which setHiddenTime and
     * HiddenTask.run share.
     */
    private var m_timer: Timer? = null
    private var m_task: HiddenTask? = null
    /**
     * Created in init with Handler(), so it runs on the looper of the thread that constructs the
     * view; setView posts here, so changes requested from timer or surface threads are applied on
     * that thread.
     */
    internal var m_handler: Handler

    /**
     * Returns the channel from the net info as stored (zero-based, since the label adds one), or 0
     * before setNetInfo.
     */
    val ch: Int
        get() {
            if (m_stNetInfo != null) {
                return m_stNetInfo!!.ch.toInt()
            }
            return 0
        }

    override val isPlay: Boolean
        get() {
            if (m_videoSurface == null) return false
            return m_videoSurface!!.isPlay()
        }

    val isAudio: Boolean
        get() {
            if (m_videoSurface == null) return false
            return m_videoSurface!!.isAudio()
        }

    override val isRecord: Boolean
        get() {
            if (m_videoSurface != null) {
                return m_videoSurface!!.isRecord()
            }
            return false
        }

    override fun setOnVideoClickListener(
        onVideoClickListener: OnVideoClickListener,
        s32Index: Int,
    ) {
        this.m_onVideoClickListener = onVideoClickListener
        m_s32VideoListenerIndex = s32Index
    }

    /**
     * Posts a message carrying only a code; the handler switch decides what happens, and codes not
     * listed there are ignored.
     */
    fun setView(s32What: Int) {
        val msg = m_handler.obtainMessage()
        msg.what = s32What
        msg.sendToTarget()
    }

    /**
     * Variant that carries a number in arg1, used for time values and seek progress coming from
     * the surface callback.
     */
    fun setView(s32What: Int, s32Num: Int) {
        val msg = m_handler.obtainMessage()
        msg.what = s32What
        msg.arg1 = s32Num
        msg.sendToTarget()
    }

    fun refresh() {
        if (m_videoSurface != null) {
            m_videoSurface!!.refresh()
        }
    }

    /**
     * Stores the info even when there is no surface yet; initSurface passes it on later.
     */
    override fun setNetInfo(stNetInfo: StructNetInfo) {
        this.m_stNetInfo = stNetInfo
        if (stNetInfo != null && m_videoSurface != null) {
            m_videoSurface!!.setNetInfo(stNetInfo)
        }
    }

    override fun setNetManage(s64NetManage: Long) {
        m_s64NetManage = s64NetManage
        if (m_videoSurface != null) {
            m_videoSurface!!.setNetManage(s64NetManage)
        }
    }

    override fun setNetManageAll(s64NetManageAll: Long) {
        m_s64NetManageAll = s64NetManageAll
        if (m_videoSurface != null) {
            m_videoSurface!!.setNetManageAll(s64NetManageAll)
        }
    }

    /**
     * Without a surface, the start is deferred to the handler's PLAY_SUB case, which creates the
     * surface and reads m_stNetInfo's channel, so setNetInfo should come first. With a surface, it
     * shows the spinner, hides the play button and starts the sub stream right away.
     */
    override fun startRealPlay() {
        m_bIsStopVideo = false
        if (m_videoSurface == null) {
            setView(PLAY_SUB)
        } else {
            setView(PROGRESS_BAR_VISIBLE)
            setView(BUTTON_PLAY_GONE)
            m_videoSurface!!.startPlayReal()
        }
    }

    /**
     * Same as startRealPlay, but for the main stream through PLAY_MAIN.
     */
    override fun startRealPlayMain() {
        m_bIsStopVideo = false
        if (m_videoSurface == null) {
            setView(PLAY_MAIN)
        } else {
            setView(PROGRESS_BAR_VISIBLE)
            setView(BUTTON_PLAY_GONE)
            m_videoSurface!!.startPlayRealMain()
        }
    }

    override fun openAudio(): Boolean {
        return if (m_videoSurface != null) {
            m_videoSurface!!.openAudio()
        } else false
    }

    override fun closeAudio(): Boolean {
        return if (m_videoSurface != null) {
            m_videoSurface!!.closeAudio()
        } else false
    }

    /**
     * Marks the stop before anything else, so a VIDEO_PLAYING message still queued cannot hide the
     * play button again; the UI is reset only when the surface reports it was playing.
     */
    override fun stopPlayReal() {
        m_bIsStopVideo = true
        if (m_videoSurface != null) {
            if (m_videoSurface!!.isPlay()) {
                m_videoSurface!!.stopPlayReal()
                setView(PROGRESS_BAR_GONE)
                setView(BUTTON_PLAY_VISIBLE)
                // Restores the "CH n" label that a play or local-file call may have cleared.
                setView(TEXT_SHOW_CH)
            }
        }
    }

    fun setHidText() {
        setView(TEXT_SHOW_CLEAR)
    }

    fun setShowPlayButton(bIsFlag: Boolean) {
        if (bIsFlag) {
            setView(BUTTON_PLAY_VISIBLE)
        } else {
            setView(BUTTON_PLAY_GONE)
        }
    }

    /**
     * Every touch goes to the detector, which calls the listener methods below; the detector's
     * result becomes this view's result.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        return m_detector.onTouchEvent(event)
    }

    override fun onShowPress(e: MotionEvent) {

    }

    /**
     * Returning true consumes the down event, so the view keeps receiving the rest of the gesture;
     * without it, taps, long presses and flings would not be detected.
     */
    override fun onDown(e: MotionEvent): Boolean {
        return true
    }

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        if (m_onVideoClickListener != null) {
            m_onVideoClickListener!!.setOnClick(
                CMD_PLAY_CLICK,
                m_s32VideoListenerIndex
            )
        }
        // Returns false even after notifying the listener.
        return false
    }

    override fun onLongPress(e: MotionEvent) {
        if (m_onVideoClickListener != null) {
            m_onVideoClickListener!!.setOnClick(
                CMD_LONG_CLICK,
                m_s32VideoListenerIndex
            )
        }
    }

    override fun onScroll(
        e1: MotionEvent,
        e2: MotionEvent,
        distanceX: Float,
        distanceY: Float,
    ): Boolean {
        return false
    }

    /**
     * Horizontal travel is tested before vertical, so a diagonal swipe past the threshold on both
     * axes moves left or right. Example: e1.x = 500 and e2.x = 200 give 300 > 240, so the camera
     * is sent RIGHT and the left arrow is shown. Distances are in event-coordinate pixels. When
     * there is no surface or PTZ is off, it returns true without acting.
     */
    override fun onFling(
        e1: MotionEvent,
        e2: MotionEvent,
        velocityX: Float,
        velocityY: Float,
    ): Boolean {
        if (m_videoSurface == null || !m_bIsCanPtz) {
            return true
        }
        // The arrow shown is on the side the finger moved toward, and the PTZ command goes the
        // opposite way; each case restarts the hide timer.
        if (e1.x - e2.x > PTZ_SCREEN_DISTANCE) {
            setPtz(PtzDefined.RIGHT)
            setView(IMAGE_LEFT_SHOW)
            setHiddenTime(PTZ_ROTATION_TIME)
            return true
        } else if (e1.x - e2.x < -PTZ_SCREEN_DISTANCE) {
            setPtz(PtzDefined.LEFT)
            setView(IMAGE_RIGHT_SHOW)
            setHiddenTime(PTZ_ROTATION_TIME)
            return true
        } else if (e1.y - e2.y > PTZ_SCREEN_DISTANCE) {
            setPtz(PtzDefined.DOWN)
            setView(IMAGE_TOP_SHOW)
            setHiddenTime(PTZ_ROTATION_TIME)
            return true
        } else if (e1.y - e2.y < -PTZ_SCREEN_DISTANCE) {
            setPtz(PtzDefined.UP)
            setView(IMAGE_BOTTOM_SHOW)
            setHiddenTime(PTZ_ROTATION_TIME)
            return true
        }
        // Movement of 240 or less on both axes is not treated as a PTZ swipe.
        return false
    }

    /**
     * With a surface present, m_stNetInfo must already be set, since its type is read with !!. For
     * devices of other types, only UP, DOWN, LEFT and RIGHT are mapped; any other command,
     * including STOP, matches no branch and sends nothing.
     */
    fun setPtz(cmd: Int) {
        if (m_videoSurface != null) {
            // Devices of type 5 take the PTZ command directly, others get a timed PTZ move
            if (m_stNetInfo!!.type == '\u0005') {
                m_videoSurface!!.setPtz(cmd)
            } else {
                if (cmd == PtzDefined.UP) {
                    m_videoSurface!!.setPtzEx(PtzExDefined.UP, PTZ_ROTATION_TIME)
                } else if (cmd == PtzDefined.DOWN) {
                    m_videoSurface!!.setPtzEx(PtzExDefined.DOWN, PTZ_ROTATION_TIME)
                } else if (cmd == PtzDefined.LEFT) {
                    m_videoSurface!!.setPtzEx(PtzExDefined.LEFT, PTZ_ROTATION_TIME)
                } else if (cmd == PtzDefined.RIGHT) {
                    m_videoSurface!!.setPtzEx(PtzExDefined.RIGHT, PTZ_ROTATION_TIME)
                }
            }
        }
    }

    /**
     * Because each swipe restarts the timer, the arrows hide and STOP is sent only nTime ms after
     * the last swipe. Any pending task and its timer are cancelled first and a fresh timer is
     * made, since a cancelled Timer cannot schedule again.
     */
    private fun setHiddenTime(nTime: Int) {
        synchronized(this) {
        if (m_task != null) {
            m_task!!.cancel()
            m_task = null
        }
        if (m_timer != null) {
            m_timer!!.cancel()
            m_timer = null
        }
        m_task = HiddenTask()
        // Passing true makes the timer thread a daemon.
        m_timer = Timer(true)
        m_timer?.let { m_task?.let { it1 -> it.schedule(it1, nTime.toLong()) } }
        }
    }

    override fun setPtzCtrl(bIsFlag: Boolean) {
        m_bIsCanPtz = bIsFlag
    }

    /**
     * The step argument is accepted but has no effect here.
     */
    @Suppress("UNUSED_PARAMETER")
    fun setPtzCtrl(bIsFlag: Boolean, s32CtrlStep: Int) {
        m_bIsCanPtz = bIsFlag
    }

    /**
     * Runs once on the timer's own thread; UI work goes through setView, and the STOP command is
     * sent from that thread.
     */
    private inner class HiddenTask : TimerTask() {
        override fun run() {
            setView(IMAGE_ALL_GONE)
            setPtz(PtzDefined.STOP)
            synchronized(this@VideoView) {
                // Clears the fields only if they still refer to this run; if a newer swipe has
                // already replaced m_task, the newer task and timer are left alone.
                if (m_task === this) {
                    m_task = null
                    if (m_timer != null) {
                        // Cancelling the timer from inside its own task lets this run finish and
                        // then ends the timer thread.
                        m_timer!!.cancel()
                        m_timer = null
                    }
                }
            }
        }
    }

    /**
     * Only the play-button click calls this, and always with true.
     */
    private fun sendBroadcast(bIsPlay: Boolean) {
        val intent = Intent()
        intent.putExtra(DATA_VIDEO_PLAY, bIsPlay)
        intent.action = BROADCAST_FLAG
        m_context.sendBroadcast(intent)
    }

    override fun destroy() {
        if (m_videoSurface != null) {
            m_videoSurface!!.destroy()
        }
    }

    /**
     * Creates the surface once, fills it with the cached net info and network handles, adds it to
     * the real-time layout at full size, and routes its callbacks through setView so the handler
     * applies them on its thread. Later calls do nothing.
     */
    fun initSurface() {
        if (m_videoSurface == null) {
            m_videoSurface = VideoSurface(m_context)
            val surface: VideoSurface = m_videoSurface as VideoSurface
            if (m_stNetInfo != null) {
                surface.setNetInfo(m_stNetInfo!!)
            }
            m_videoSurface!!.setNetManage(m_s64NetManage)
            m_videoSurface!!.setNetManageAll(m_s64NetManageAll)
            m_layoutReal.addView(
                surface,
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            )
            // The surface reports codes such as NetCore.VIDEO_WAIT or VIDEO_TIME_NOW together with
            // a number, and these land in the same switch as this class's own codes.
            surface.setICallBack(object : ICallBack {
                override fun onVideoCallBack(s32Cmd: Int, s32Num: Int) {
                    setView(s32Cmd, s32Num)
                }
            })
        }
    }

    fun setShowProgressBar(bIsFlag: Boolean) {
        if (bIsFlag) {
            setView(PROGRESS_BAR_VISIBLE)
        } else {
            setView(PROGRESS_BAR_GONE)
        }
    }

    override fun shotScreen() {
        if (m_videoSurface != null) {
            m_videoSurface!!.shotScreen()
        }
    }

    override fun startRecord() {
        if (m_videoSurface != null) {
            m_videoSurface!!.startRecord()
        }
    }

    override fun stopRecord() {
        if (m_videoSurface != null) {
            m_videoSurface!!.stopRecord()
        }
    }


    override fun pausePlayback() {
        if (m_videoSurface != null) {
            m_videoSurface!!.pausePlayback()
        }
    }

    /**
     * Splits s32TimeSec into hours, minutes and seconds; for example, 3725 gives 1, 2 and 5. The
     * device, channel, date, split time, full length in seconds and record type are packed into a
     * StartDevReplay XML request, and nothing is sent if building it returns null. The play button
     * is hidden directly, not through the handler, so call this on the view's own thread.
     */
    fun setWaitReplayTime(
        strDevId: String,
        s32Ch: Int,
        s32RecordTime: Int,
        s16Year: Int,
        s8Mon: Byte,
        s8Day: Byte,
        s32TimeSec: Int,
    ) {
        initSurface()
        if (m_videoSurface != null) {
            val s32Hour = s32TimeSec / 3600
            val s32Min = (s32TimeSec - s32Hour * 3600) / 60
            val s32Sec = s32TimeSec - s32Hour * 3600 - s32Min * 60
            val tmp: HashMap<String, String> = HashMap()
            tmp["DevId"] = XmlDevice.setStrValue(strDevId)
            tmp["Channel"] = XmlDevice.setS32Value(s32Ch)
            tmp["Year"] = XmlDevice.setS32Value(s16Year.toInt())
            tmp["Month"] = XmlDevice.setS32Value(s8Mon.toInt())
            tmp["Day"] = XmlDevice.setS32Value(s8Day.toInt())
            tmp["Hour"] = XmlDevice.setS32Value(s32Hour)
            tmp["Min"] = XmlDevice.setS32Value(s32Min)
            tmp["Sec"] = XmlDevice.setS32Value(s32Sec)
            tmp["SecLen"] = XmlDevice.setS32Value(s32TimeSec)
            tmp["RecordType"] = XmlDevice.setS32Value(s32RecordTime)
            val xml = XmlDevice.setSimplePara(
                "Pat", "StartDevReplay", tmp
            )
            if (xml != null) {
                m_videoSurface!!.setWaitReplayTime(xml)
            }
            m_btnPlay.visibility = GONE
        }
    }

    override fun stopReplay() {
        if (m_videoSurface != null) {
            m_videoSurface!!.stopPlayback()
        }
    }

    /**
     * Creates the surface first so the !! below has a value; the label clear and button hide are
     * queued, while playback starts at once.
     */
    fun startPlayLocalFile(strFile: String) {
        initSurface()
        setView(TEXT_SHOW_CLEAR)
        setView(BUTTON_PLAY_GONE)
        m_videoSurface!!.startPlayLocalFile(strFile)
    }

    fun stopPlayLocalFile() {
        if (m_videoSurface != null) {
            m_videoSurface!!.stopPlayLocalFile()
        }
    }


    /**
     * Sets visibility directly rather than through the handler, so call this on the view's own
     * thread.
     */
    fun setShowPlaySeekBar() {
        m_layoutTime.visibility = VISIBLE
    }

    fun onDoubleTapEvent(e: MotionEvent): Boolean {
        return false
    }

    /**
     * Message codes for m_handler. They share the what space with the NetCore codes handled in the
     * same switch, so new codes must not collide with those.
     */
    companion object {
        val IMAGE_ALL_GONE = 20
        val IMAGE_LEFT_SHOW = 21
        val IMAGE_RIGHT_SHOW = 22
        val IMAGE_TOP_SHOW = 23
        val IMAGE_BOTTOM_SHOW = 24
        val PROGRESS_BAR_VISIBLE = 65
        val PROGRESS_BAR_GONE = 66
        val BUTTON_PLAY_GONE = 67
        val BUTTON_PLAY_VISIBLE = 68
        val VIDEO_NO_SOURCE = 69
        val TEXT_SHOW_CLEAR = 70
        val TEXT_SHOW_CH = 71

        val IMAGE_BOX_VISIBLE = 72
        val IMAGE_BOX_GONE = 73

        val PLAY_SUB = 74
        val PLAY_MAIN = 75

        val MAX_PTZ_STEP = 5000
        /**
         * Minimum swipe travel, in pixels, for onFling to send a PTZ move.
         */
        val PTZ_SCREEN_DISTANCE = 240
        /**
         * Delay in milliseconds before the arrows hide and STOP is sent; also passed as the
         * duration argument of setPtzEx.
         */
        val PTZ_ROTATION_TIME = 200
    }

    /**
     * The detector and views are built before m_handler exists, and m_handler is assigned last, so
     * nothing in this block may call setView.
     */
    init {
        m_detector = GestureDetector(m_context, this)
        // Inflated without a parent and then added below with explicit MATCH_PARENT params.
        val root = LayoutInflater.from(m_context).inflate(R.layout.ui_video_viewer, null)
        m_progressBar = root.findViewById<View>(R.id.pb_wait) as ProgressBar
        m_layoutReal = root.findViewById<View>(R.id.layout_real) as LinearLayout
        m_layoutTime = root.findViewById<View>(R.id.layout_time) as LinearLayout
        m_btnPlay = root.findViewById<View>(R.id.btn_play) as Button
        m_ivBox = root.findViewById<View>(R.id.iv_box) as ImageView
        m_seekBar = root.findViewById<View>(R.id.sb_time) as PlaySeekBar
        m_textView = root.findViewById<View>(R.id.tv_show) as TextView
        m_tvTimeStart = root.findViewById<View>(R.id.tv_timeStart) as TextView
        m_tvTimeEnd = root.findViewById<View>(R.id.tv_timeEnd) as TextView
        m_ivLeft = root.findViewById<View>(R.id.iv_left) as ImageView
        m_ivRight = root.findViewById<View>(R.id.iv_right) as ImageView
        m_ivTop = root.findViewById<View>(R.id.iv_top) as ImageView
        m_ivBottom = root.findViewById<View>(R.id.iv_bottom) as ImageView
        // The play button notifies the listener with the same command a tap gives, and also
        // broadcasts a play request.
        m_btnPlay.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View) {
                if (m_onVideoClickListener != null) {
                    m_onVideoClickListener!!.setOnClick(
                        CMD_PLAY_CLICK,
                        m_s32VideoListenerIndex
                    )
                }
                sendBroadcast(true)
            }
        })
        m_btnPlay.setOnLongClickListener(object : OnLongClickListener {
            override fun onLongClick(v: View): Boolean {
                if (m_onVideoClickListener != null) {
                    m_onVideoClickListener!!.setOnClick(
                        CMD_LONG_CLICK,
                        m_s32VideoListenerIndex
                    )
                }
                return true
            }
        })
        addView(
            root,
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
            )
        )
        m_handler = object : Handler() {
            override fun handleMessage(msg: Message) {
                // 0/1: loading state, 3/4: start/end time in seconds, 6: seek bar progress
                when (msg.what) {
                    NetCore.VIDEO_WAIT -> m_progressBar.visibility = VISIBLE
                    // Hidden only if no stop was requested since the last start.
                    NetCore.VIDEO_PLAYING -> if (!m_bIsStopVideo) {
                        m_progressBar.visibility = GONE
                        m_btnPlay.visibility = GONE
                    }

                    NetCore.VIDEO_TIME_START -> {
                        // Example: arg1 = 3725 gives 1 hour, (3725 - 3600) / 60 = 2 minutes and
                        // 3725 % 60 = 5 seconds, shown as 01:02:05.
                        val s32StartHour = msg.arg1 / 3600
                        val s32StartMin = (msg.arg1 - s32StartHour * 3600) / 60
                        val s32StartSec = msg.arg1 % 60
                        m_tvTimeStart.text = String.format(
                            "%02d:%02d:%02d",
                            s32StartHour,
                            s32StartMin,
                            s32StartSec
                        )
                    }

                    NetCore.VIDEO_TIME_END -> {
                        val s32TimeEndHour = msg.arg1 / 3600
                        val s32TimeEndMin = (msg.arg1 - s32TimeEndHour * 3600) / 60
                        val s32TimeEndSec = msg.arg1 % 60
                        m_tvTimeEnd.text = String.format(
                            "%02d:%02d:%02d",
                            s32TimeEndHour,
                            s32TimeEndMin,
                            s32TimeEndSec
                        )
                    }

                    // arg1 is used as the seek bar progress unchanged.
                    NetCore.VIDEO_TIME_NOW -> m_seekBar.progress = msg.arg1
                    PROGRESS_BAR_GONE -> m_progressBar.visibility =
                        GONE

                    PROGRESS_BAR_VISIBLE -> m_progressBar.visibility =
                        VISIBLE

                    BUTTON_PLAY_GONE -> m_btnPlay.visibility = GONE
                    BUTTON_PLAY_VISIBLE -> m_btnPlay.visibility =
                        VISIBLE

                    IMAGE_BOX_GONE -> m_ivBox.visibility = GONE
                    IMAGE_BOX_VISIBLE -> m_ivBox.visibility = VISIBLE

                    TEXT_SHOW_CLEAR -> m_textView.text = ""
                    TEXT_SHOW_CH -> if (m_stNetInfo != null) {
                        val ch = m_stNetInfo!!.ch.code + 1
                        m_textView.text = "CH$ch"
                    }

                    // Deferred start posted by startRealPlay when no surface existed; m_stNetInfo
                    // must be set here because its channel is read with !!.
                    PLAY_SUB -> {
                        initSurface()
                        m_videoSurface!!.startPlayReal()
                        m_btnPlay.visibility = GONE
                        m_progressBar.visibility = VISIBLE
                        val ch = m_stNetInfo!!.ch.code + 1
                        m_textView.text = "CH$ch"
                    }

                    PLAY_MAIN -> {
                        initSurface()
                        m_videoSurface!!.startPlayRealMain()
                        m_btnPlay.visibility = GONE
                        m_progressBar.visibility = VISIBLE
                        val ch = m_stNetInfo!!.ch.code + 1
                        m_textView.text = "CH$ch"
                    }

                    IMAGE_LEFT_SHOW -> {
                        m_ivLeft.visibility = VISIBLE
                        m_ivRight.visibility = GONE
                        m_ivTop.visibility = GONE
                        m_ivBottom.visibility = GONE
                    }

                    IMAGE_RIGHT_SHOW -> {
                        m_ivLeft.visibility = GONE
                        m_ivRight.visibility = VISIBLE
                        m_ivTop.visibility = GONE
                        m_ivBottom.visibility = GONE
                    }

                    IMAGE_TOP_SHOW -> {
                        m_ivLeft.visibility = GONE
                        m_ivRight.visibility = GONE
                        m_ivTop.visibility = VISIBLE
                        m_ivBottom.visibility = GONE
                    }

                    IMAGE_BOTTOM_SHOW -> {
                        m_ivLeft.visibility = GONE
                        m_ivRight.visibility = GONE
                        m_ivTop.visibility = GONE
                        m_ivBottom.visibility = VISIBLE
                    }

                    // Posted by HiddenTask when the PTZ timer fires.
                    IMAGE_ALL_GONE -> {
                        m_ivLeft.visibility = GONE
                        m_ivRight.visibility = GONE
                        m_ivTop.visibility = GONE
                        m_ivBottom.visibility = GONE
                    }


                }
                super.handleMessage(msg)
            }
        }
    }
}
