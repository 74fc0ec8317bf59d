/*
 * Declares what a device video activity must supply: device id, name, type, audio state, privacy
 * and audio control. Channel count, GSM and share flags, alarm list, channel selection, screenshot
 * and recording are optional and default to zero, false, null or doing nothing.
 */
package id.my.xtend.complaint.libraries.tech.customView

import id.my.xtend.complaint.base.BaseFragmentActivity
import id.my.xtend.complaint.libraries.tech.struct.StructAlarmInfo

abstract class BaseVideoActivity : BaseFragmentActivity() {

    abstract fun getDevId(): String?
    abstract fun getDevName(): String?
    abstract fun getDevType(): Long
    open fun getVideoChs(): Int {
        return 0
    }

    open fun isGSM(): Boolean = false
    open fun isShareDev(): Boolean = false
    abstract fun isOpenAudio(): Boolean
    open val alarmInfos: ArrayList<StructAlarmInfo>?
        get() = null
    abstract fun setDevPrivacy(isPrivacy: Boolean)
    abstract fun videoCtrlAudio(isOpenAudio: Boolean)
    open fun setSelectCh(m_s32Select: Int) {}
    open fun videoShotScreen() {}
    open fun videoRecord() {}
}
