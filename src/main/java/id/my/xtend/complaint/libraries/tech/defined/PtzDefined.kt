/*
 * Integer command codes for pan-tilt-zoom camera moves, focus, zoom, iris, preset, scan and cruise
 * actions.
 */
package id.my.xtend.complaint.libraries.tech.defined

object PtzDefined {

    val STOP:Int = 0
    val LEFT:Int = 1
    val RIGHT:Int = 2
    val UP:Int = 3
    val DOWN:Int = 4
    /**
     * The diagonal codes do not follow declaration order: LEFT_DOWN is 6 and RIGHT_UP is 7.
     */
    val LEFT_UP:Int = 5
    val RIGHT_UP:Int = 7
    val LEFT_DOWN:Int = 6
    val RIGHT_DOWN:Int = 8
    val FOCUSFAR:Int = 35
    val FOCUSNAER:Int = 36
    val IRISCLOSE:Int = 38
    val ZOOMTELE:Int = 39
    val ZOOMWIDE:Int = 40
    val SET_CRIUSE:Int = 50
    val SETPRESET:Int = 53
    val CALL_KINDSCAN:Int = 22
    val CALLPRESET:Int = 21
    val AUTOSCAN:Int = 19
    val CALL_CRIUSE:Int = 18
}
