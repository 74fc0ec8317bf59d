package id.my.xtend.complaint.libraries.tech.struct

/**
 * A learnt or saved wireless code: Type, Num (position), Code with its declared length, Err and
 * the study Status.
 */
class StructSettingWirelessAutoCode {
    var type = 0
    var position = 0
    var code: String? = null
    var codeMaxLen = 0
    var errNo = 0
    var status = 0
}
