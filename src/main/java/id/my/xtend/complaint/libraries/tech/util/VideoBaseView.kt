/*
 * Abstract FrameLayout base for a video pane. Subclasses must report play and record state and
 * implement PTZ, border, live play and replay control. Audio, recording, screenshots, listeners
 * and traffic settings are optional: their defaults do nothing or return false or -1. Click and
 * callback interfaces pass back integer commands, and the companion holds the command codes and
 * broadcast strings.
 */
package id.my.xtend.complaint.libraries.tech.util

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import id.my.xtend.complaint.libraries.tech.struct.StructNetInfo

//定制统一监听回调
abstract class VideoBaseView : FrameLayout {
	abstract val isPlay: Boolean
	abstract val isRecord: Boolean
	abstract fun setPtzCtrl(bIsFlag: Boolean)
	abstract fun setIsShowBorder(bIsFlag: Boolean)
	/**
	 * Returning false means audio is not available unless a subclass overrides this.
	 */
	open fun openAudio(): Boolean {
		return false
	}
	open fun closeAudio(): Boolean {
		return false
	}
	//开始图像录像
    open fun startRecordVideo(): Int {
        // -1 is the default result when a subclass adds no recording.
        return -1
    }
	//停止图像录像
	open fun stopRecordVideo(){
	}
	//图像截屏
	open fun shotScreen(){
	}
	//开始录音
	open fun startRecord(){
	}
	//停止录音
	open fun stopRecord(){
	}
	//销毁
	open fun destroy(){
	}

    /**
     * Arguments select a device id, channel, record time, date and seconds value for a later
     * replay.
     */
    abstract fun setWaitReplayTime(strDevId : String,
                                   s32Ch : Int,
                                   s32RecordTime : Int,
                                   s16Year : Short,
                                   s8Mon : Byte,
                                   s8Day : Byte,
                                   s32TimeSec : Int)
    abstract fun startRealPlay()
    abstract fun startRealPlayMain()
    abstract fun stopPlayReal()
    abstract fun pausePlayback()
    abstract fun stopReplay()
    /**
     * The default ignores the listener, so only subclasses that override this ever report clicks.
     */
    open fun setOnVideoClickListener(onVideoClickListener: OnVideoClickListener, s32Index: Int) {
    }

    open fun setICallBack(iCallBack: ICallBack){
    }

    open fun setNetInfo(stNetInfo : StructNetInfo){
    }

	open fun changeMode(s32Select : Int){}
	//设置播放流量
	open fun setNetManage(manage : Long){
	}
	open fun setNetManageAll(manageAll : Long){
	}

	interface OnVideoClickListener {
		fun setOnClick(s32Cmd: Int, s32Index: Int)
	}

	//通过回调将各种需要的tag传递过来
	interface ICallBack {
		fun onVideoCallBack(s32Cmd: Int,s32Num: Int)
	}

	/**
	 * These mirror FrameLayout's constructors. The two-argument one is the one layout inflation
	 * from XML uses.
	 */
	constructor(context: Context, attributeSet: AttributeSet, s32DefStyle: Int)
    	: super(context, attributeSet, s32DefStyle) {
    }
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
    }
    constructor(context: Context) : super(context) {

    }
	companion object {
		/**
		 * Four distinct command codes, 0x01 to 0x04.
		 */
		val CMD_PLAY_CLICK: Int = 0x01
		val CMD_LONG_CLICK: Int = 0x02
		val CMD_REMOTELY_CLICK: Int = 0x03
		val CMD_LOCAL_CLICK: Int = 0x04
		val DATA_VIDEO_PLAY: String = "DATA_VIDEO_PLAY"
		val BROADCAST_FLAG: String = "id.my.xtend.complaint.VideoBaseView"
	}
}
