/*
 * Maps a nullable user-type code to group marks in the init block, once at construction. Every
 * type gets a main group in markMain. Only USER_AREA and USER_STEWARD also get a sub group in
 * markSub, with haveSubList set to true.
 */
package id.my.xtend.complaint.libraries.tech.defined

class DeviceMark(userType: Int?) {
    /**
     * Never null after construction, because every branch, including else, assigns it.
     */
    var markMain: Int? = null
    /**
     * Stays null unless haveSubList is true.
     */
    var markSub: Int? = null
    var haveSubList: Boolean = false

    init {
        when {
            userType == TapDefined.USER_SUPPER -> {
                markMain = TapDefined.GROUP_PUBLIC_USER
            }
            userType == TapDefined.USER_AREA -> {
                markMain = TapDefined.GROUP_BIND_USER
                markSub = TapDefined.GROUP_ADD_USER
                haveSubList = true
            }
            userType == TapDefined.USER_OPERAT -> {
                markMain = TapDefined.GROUP_PUBLIC_USER
            }
            userType == TapDefined.USER_ALARM -> {
                markMain = TapDefined.GROUP_BIND_USER
            }
            userType == TapDefined.USER_TERMINAL -> {
                markMain = TapDefined.GROUP_PUBLIC_USER
            }
            userType == TapDefined.USER_DEVICE -> {
                markMain = TapDefined.GROUP_BIND_USER
            }
            userType == TapDefined.USER_TESTER -> {
                markMain = TapDefined.GROUP_BIND_USER
            }
            userType == TapDefined.USER_STEWARD -> {
                markMain = TapDefined.GROUP_BIND_USER
                markSub = TapDefined.GROUP_ADD_STEWARD
                haveSubList = true
            }
            userType == TapDefined.USER_NORMAL -> {
                markMain = TapDefined.GROUP_PRIVATE_USER
            }
            else -> {
                // A null or unmatched userType lands here and gets the same private group as
                // USER_NORMAL.
                markMain = TapDefined.GROUP_PRIVATE_USER
            }
        }
    }
}
