/*
 * Draws a device video stream onto an OpenGL ES 2 surface through a native player handle that
 * NetCore opens when the view is built. Playback, audio, recording, snapshot, playback-request and
 * PTZ calls pass that handle to NetCore, and most of them skip the call when the handle is zero,
 * which marks a destroyed player. Rendering is on demand: onDrawFrame runs only after
 * requestRender, which refresh or a VIDEO_PLAYING event in VPCallBack triggers. VPCallBack passes
 * player events on to the registered ICallBack, and destroy clears the handle and closes it on a
 * separate thread under the view's lock.
 */
package id.my.xtend.complaint.libraries.tech.customView

import android.content.Context
import android.graphics.PixelFormat
import android.opengl.GLSurfaceView
import android.view.SurfaceHolder
import com.seldeto.api.NetCore
import id.my.xtend.complaint.R
import id.my.xtend.complaint.core.BaseApplication
import id.my.xtend.complaint.libraries.tech.struct.StructNetInfo
import id.my.xtend.complaint.libraries.tech.util.DeviceUuidFactory
import id.my.xtend.complaint.libraries.tech.util.ToastUtil
import id.my.xtend.complaint.libraries.tech.util.VideoBaseView
import java.io.IOException
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10

class VideoSurface : GLSurfaceView, GLSurfaceView.Renderer {
    private var ndkNetCore: NetCore? = null
    /**
     * Native player handle from VSOpenHandle. It becomes zero after destroy, and most methods
     * check it before calling NetCore.
     */
    private var m_s64VideoPlayer: Long = 0
    private var m_iCallBack: VideoBaseView.ICallBack? = null

    constructor(context: Context) : super(context) {
        ndkNetCore = NetCore()
        m_s64VideoPlayer = ndkNetCore!!.VSOpenHandle()

        //关闭回显修复
        ndkNetCore!!.VSSetNsx(m_s64VideoPlayer, true)

        // Registers this view with the player handle as its callback target.
        ndkNetCore!!.VSSetCallBack(m_s64VideoPlayer, this)
        setEGLContextClientVersion(2)
        // Asks for 8 bits each of red, green, blue and alpha, a 16-bit depth buffer and no stencil
        // buffer.
        setEGLConfigChooser(8, 8, 8, 8, 16, 0)
        setRenderer(this)
        holder.setFormat(PixelFormat.TRANSLUCENT)
        holder.setType(SurfaceHolder.SURFACE_TYPE_GPU)
        // Frames are drawn only when requestRender is called, not continuously.
        renderMode = RENDERMODE_WHEN_DIRTY
    }

    /**
     * 是否在播放
     */
    fun isPlay(): Boolean {
        // Answers false without asking the native player once the handle is zero. isAudio and
        // isRecord follow the same rule.
        return if (m_s64VideoPlayer == 0L) {
            false
        } else ndkNetCore!!.VSIsPlay(m_s64VideoPlayer)
    }

    /**
     * 是否在声音
     */
    fun isAudio(): Boolean {
        return if (m_s64VideoPlayer == 0L) {
            false
        } else ndkNetCore!!.VSIsAudio(m_s64VideoPlayer)
    }

    /**
     * 是否在录像
     */
    fun isRecord(): Boolean {
        return if (m_s64VideoPlayer == 0L) {
            false
        } else ndkNetCore!!.VSIsRecord(m_s64VideoPlayer)
    }

    override fun onDrawFrame(gl: GL10) {
        // Holds the same lock as ThreadDestroy, so the handle is not closed while a frame is being
        // drawn.
        synchronized(this) {
            if (m_s64VideoPlayer != 0L) {
                ndkNetCore!!.VSOnNdkDrawFrame(m_s64VideoPlayer)
            }
        }
    }

    override fun onSurfaceChanged(gl: GL10, s32Width: Int, s32Height: Int) {
        if (m_s64VideoPlayer != 0L) {
            ndkNetCore!!.VSOnNdkSurfaceChanged(m_s64VideoPlayer, s32Width, s32Height)
        }
    }

    override fun onSurfaceCreated(gl: GL10, config: EGLConfig) {
        if (m_s64VideoPlayer != 0L) {
            ndkNetCore!!.VSOnNdkSurfaceCreated(m_s64VideoPlayer)
        }
    }

    fun setICallBack(iCallBack: VideoBaseView.ICallBack) {
        m_iCallBack = iCallBack
    }

    fun setNetInfo(stNetInfo: StructNetInfo) {
        try {
            // Reading the stream may throw IOException. It is then only printed, and no net info
            // reaches the player.
            val byteArrayOutputStream = stNetInfo.byteArrayOutputStream
            if (m_s64VideoPlayer != 0L) {
                ndkNetCore!!.VSSetNetInfo(m_s64VideoPlayer, byteArrayOutputStream.toByteArray(), byteArrayOutputStream.size())
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * 用来回显
     */
    fun setNetManage(s64NetManage: Long) {
        ndkNetCore!!.VSSetNetManage(m_s64VideoPlayer, s64NetManage)
    }

    /**
     * 特殊回显设置，具体请咨询技术
     */
    fun setNetManageAll(s64NetManageAll: Long) {
        ndkNetCore!!.VSSetNetManageAll(m_s64VideoPlayer, s64NetManageAll)
    }

    fun refresh() {
        // Needed because of RENDERMODE_WHEN_DIRTY: without a request, no new frame is drawn.
        requestRender()
    }

    /**
     * 回显回调  仅供调用后台回显使用
     */
    fun VPCallBack(s32Type: Int, s32Arg: Int) {
        if (this.m_iCallBack == null) return
        // VIDEO_WAIT and VIDEO_FILE_END pass 0 as the argument, the other listed types pass s32Arg
        // through, and unlisted types are ignored.
        when (s32Type) {
            NetCore.VIDEO_WAIT -> m_iCallBack!!.onVideoCallBack(s32Type, 0)
            NetCore.VIDEO_PLAYING -> {
                // A VIDEO_PLAYING event means there is something to show, so a render is requested
                // after the listener has been told.
                m_iCallBack!!.onVideoCallBack(s32Type, s32Arg)

                //重新刷新屏幕
                requestRender()
            }
            NetCore.VIDEO_TIME_START -> m_iCallBack!!.onVideoCallBack(s32Type, s32Arg)
            NetCore.VIDEO_TIME_END -> m_iCallBack!!.onVideoCallBack(s32Type, s32Arg)
            NetCore.VIDEO_TIME_NOW -> m_iCallBack!!.onVideoCallBack(s32Type, s32Arg)
            NetCore.VIDEO_FILE_END -> m_iCallBack!!.onVideoCallBack(s32Type, 0)
        }
    }

    /**
     * 播放视频
     */
    fun startPlayReal() {
        if (m_s64VideoPlayer != 0L) {
            ndkNetCore!!.VSStartPlayReal(m_s64VideoPlayer)
        }
    }

    /**
     * 播放视频 - 强制播放主码流
     */
    fun startPlayRealMain() {
        if (m_s64VideoPlayer != 0L) {
            ndkNetCore!!.VSStartPlayRealMain(m_s64VideoPlayer)
        }
    }

    /**
     * 停止播放视频
     */
    fun stopPlayReal() {
        if (m_s64VideoPlayer != 0L) {
            ndkNetCore!!.VSStopPlayReal(m_s64VideoPlayer)
        }
    }

    /**
     * 打开声音
     */
    fun openAudio(): Boolean {
        // Returns true only if the player was playing with audio off. For example, playing and
        // muted leads to VSStartAudio and true, while a player that already has audio gives false.
        // closeAudio mirrors this.
        if (isPlay() && !isAudio()) {
            if (m_s64VideoPlayer != 0L) {
                ndkNetCore!!.VSStartAudio(m_s64VideoPlayer)
            }
            return true
        }
        return false
    }

    /**
     * 关闭声音
     */
    fun closeAudio(): Boolean {
        if (isPlay() && isAudio()) {
            if (m_s64VideoPlayer != 0L) {
                ndkNetCore!!.VSStopAudio(m_s64VideoPlayer)
            }
            return true
        }
        return false
    }

    /**
     * 视频截屏
     */
    fun shotScreen() {
        val context = BaseApplication.applicationContext()
        if (m_s64VideoPlayer != 0L) {
            // A result of 0 from VSShotScreenJpeg counts as success. Any other result, or a zero
            // handle, shows the failure tip instead.
            if (0 == ndkNetCore!!.VSShotScreenJpeg(m_s64VideoPlayer, DeviceUuidFactory(context).getFilePath("Picture"))) {
                ToastUtil(context).showTips(R.string.video_shot_screen_success)
                return
            }
        }
        ToastUtil(context).showTips(R.string.video_shot_screen_fail)
    }

    /**
     * 开始录像
     */
    fun startRecord() {
        val context = BaseApplication.applicationContext()
        if (m_s64VideoPlayer != 0L) {
            // Recordings go under the path DeviceUuidFactory returns for "Local", while snapshots
            // use "Picture".
            ndkNetCore!!.VSStartRecordVideo(m_s64VideoPlayer, DeviceUuidFactory(context).getFilePath("Local"))
        }
    }

    /**
     * 停止录像
     */
    fun stopRecord() {
        if (m_s64VideoPlayer != 0L) {
            ndkNetCore!!.VSStopRecordVideo(m_s64VideoPlayer)
        }
    }

    /**
     * 预约回放
     */
    fun setWaitReplayTime(bytesXml: ByteArray) {
        if (m_s64VideoPlayer != 0L) {
            // The XML bytes are passed together with their full length as the request size.
            ndkNetCore!!.VSReqXmlStartPlayback(m_s64VideoPlayer, bytesXml, bytesXml.size)
        }
    }

    /**
     * 暂停回放
     */
    fun pausePlayback() {
        if (m_s64VideoPlayer != 0L) {
            ndkNetCore!!.VSReqXmlPausePlayback(m_s64VideoPlayer)
        }
    }

    /**
     * 结束回放
     */
    fun stopPlayback() {
        if (m_s64VideoPlayer != 0L) {
            // The stop request carries no XML body, so it passes null with length 0.
            ndkNetCore!!.VSReqXmlStopPlayback(m_s64VideoPlayer, null, 0)
        }
    }

    /**
     * 播放本地文件
     */
    fun startPlayLocalFile(strFilePath: String) {
        if (m_s64VideoPlayer != 0L) {
            ndkNetCore!!.VSStartPlayLocalFile(m_s64VideoPlayer, strFilePath)
        }
    }

    /**
     * 停止播放本地文件
     */
    fun stopPlayLocalFile() {
        if (m_s64VideoPlayer != 0L) {
            ndkNetCore!!.VSStopPlayLocalFile(m_s64VideoPlayer)
        }
    }

    /**
     * 功能：发送云台控制命令
     */
    fun setPtz(s32Command: Int) {
        if (m_s64VideoPlayer != 0L) {
            ndkNetCore!!.VSSetPtz(m_s64VideoPlayer, s32Command)
        }
    }

    /**
     * 发送云台控制命令扩展
     */
    fun setPtzEx(s32Action: Int, s32Step: Int) {
        if (m_s64VideoPlayer != 0L) {
            ndkNetCore!!.VSSetPtzEx(m_s64VideoPlayer, s32Action, s32Step)
        }
    }

    /**
     * 销毁播放
     */
    fun destroy() {
        val s64VideoPlayer = m_s64VideoPlayer
        m_s64VideoPlayer = 0
        if (s64VideoPlayer != 0L) {
            // The close runs on a new thread. The field is zeroed before the thread starts,
            // so the close gets the real value while later calls here see 0.
            ThreadDestroy(s64VideoPlayer).start()
        }
    }

    inner class ThreadDestroy(var m_s64NetManageBase: Long) : Thread() {
        override fun run() {
            // Locks the outer view rather than this thread, so the close waits for any onDrawFrame
            // already in progress.
            synchronized(this@VideoSurface) {
                ndkNetCore!!.VSCloseHandle(m_s64NetManageBase)
            }
        }
    }
}
