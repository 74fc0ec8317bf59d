package id.my.xtend.complaint.libraries.tech.struct

/**
 * One page of a string list reply: Total, Offset, the L0..Ln values and Err.
 */
class StructSettingListString {
    var total = 0
    var offset = 0
    var m_bReqContinue = false
    var list: MutableList<String> = ArrayList()
    var errNum = 0
}
