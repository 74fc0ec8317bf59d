/*
 * Stores an area node that is filled from a string-keyed map, not by Gson.
 */
package id.my.xtend.complaint.entities

import io.realm.RealmObject

/**
 * Every constructor parameter has a default, so Kotlin also emits the no-argument constructor that
 * Realm requires.
 */
open class MonsterArea(
        var nodeId: String                    = "",
        var nodeName: String?                            = null,
        var parentId: String?                            = null,
        var depth: String?            = null,
        var subArea: Boolean                            = false
): RealmObject() {
    /**
     * Simple assign map to object
     */
    fun assign(data: HashMap<String, Any>,  subArea: Boolean) {
        // nodeId is non-null, so a missing NodeId becomes an empty string, while the other keys
        // fall back to null.
        this.nodeId = data.mapContainKey("NodeId", null) ?: ""
        this.nodeName = data.mapContainKey("NodeName", null)
        this.parentId = data.mapContainKey("ParentId", null)
        this.depth = data.mapContainKey("Depth", null)
        this.subArea = subArea
    }
}

/**
 * A present value is turned into text with toString, so 3 becomes "3". An absent key returns s.
 */
private fun HashMap<String, Any>.mapContainKey(key: String, s: String?): String? = if (containsKey(key)) this[key].toString() else s
