/*
 * Immutable pair of an optional image id and optional text.
 */
package id.my.xtend.complaint.entities

/**
 * JvmName gives Java callers the getters getmImage and getmText1.
 */
class DataObject(
    @get:JvmName("getmImage") val mImage: Int?,
    @get:JvmName("getmText1") val mText1: String?
)
