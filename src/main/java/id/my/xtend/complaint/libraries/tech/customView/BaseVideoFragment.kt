/*
 * Gives fragments the same video contract as the activity, with id, name, type and audio state
 * exposed as properties. Overridable members default to zero channels, false flags, a null alarm
 * list and actions that do nothing.
 */
package id.my.xtend.complaint.libraries.tech.customView

import id.my.xtend.complaint.base.BaseFragment
import id.my.xtend.complaint.libraries.tech.struct.StructAlarmInfo

abstract class BaseVideoFragment : BaseFragment() {

    abstract val devId: String?
    abstract val devName: String?
    abstract val devType: Long
    open val videoChs: Int
        get() = 0

    open val isGSM: Boolean
        get() = false
    open val isShareDev: Boolean
        get() = false
    abstract val isOpenAudio: Boolean
    open val alarmInfos: ArrayList<StructAlarmInfo>?
        get() = null
    abstract fun setDevPrivacy(isPrivacy: Boolean)
    abstract fun videoCtrlAudio(isOpenAudio: Boolean)
    open fun setSelectCh(m_s32Select: Int) {}
    open fun videoShotScreen() {}
    open fun videoRecord() {}
}
