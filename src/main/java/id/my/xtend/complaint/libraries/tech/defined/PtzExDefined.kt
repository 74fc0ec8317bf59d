/*
 * Direction codes 1 to 4, ordered differently from PtzDefined's direction codes.
 */
package id.my.xtend.complaint.libraries.tech.defined

object PtzExDefined {
    val RIGHT:Int = 1
    val UP:Int = 2
    val DOWN:Int = 3
    val LEFT:Int = 4
}
