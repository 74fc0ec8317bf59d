/*
 * Holds one device record as a Realm object and fills it from a loosely typed map, such as parsed
 * JSON. assign copies each known key into its property as the value's string form, leaves absent
 * keys null, and takes the sub-device flag from the caller rather than the map.
 */
package id.my.xtend.complaint.entities

import io.realm.RealmObject

/**
 * Every constructor parameter has a default, so Kotlin also emits the no-argument constructor that
 * Realm needs to create instances.
 */
open class MonsterDevice(
        var devAlias: String? = null,
        var businessType: String? = null,
        var chnStatus: String? = null,
        var p2pUserPwd: String? = null,
        var channelInfo: String? = null,
        var privacy: String? = null,
        var p2pId: String? = null,
        var devState: String? = null,
        var devType: String? = null,
        var devId: String? = null,
        var channels: String? = null,
        var operateAuth: String? = null,
        var nodeId: String = "",
        var alarmState: String? = null,
        var sourceType: String? = null,
        var parentId: String? = null,
        var subDevice: Boolean = false
) : RealmObject() {

    /**
     * Overwrites every field, so a key missing from data clears any earlier value; for example
     * {"DevId" to 42} gives devId "42", nodeId "" and null for the other strings.
     */
    fun assign(data: HashMap<String, Any>, subDevice: Boolean) {
        this.devAlias = mapContainKey(data, "DevAlias", null)
        this.businessType = mapContainKey(data, "BusinessType", null)
        this.chnStatus = mapContainKey(data, "ChnStatus", null)
        this.p2pUserPwd = mapContainKey(data, "P2pUserPwd", null)
        this.channelInfo = mapContainKey(data, "ChannelInfo", null)
        this.privacy = mapContainKey(data, "Privacy", null)
        this.p2pId = mapContainKey(data, "P2pId", null)
        this.devState = mapContainKey(data, "DevState", null)
        this.devType = mapContainKey(data, "DevType", null)
        this.devId = mapContainKey(data, "DevId", null)
        this.channels = mapContainKey(data, "Channels", null)
        this.operateAuth = mapContainKey(data, "OperateAuth", null)
        // nodeId cannot hold null, so an absent key becomes an empty string.
        this.nodeId = mapContainKey(data, "NodeId", null) ?: ""
        this.alarmState = mapContainKey(data, "AlarmState", null)
        this.sourceType = mapContainKey(data, "SourceType", null)
        this.parentId = mapContainKey(data, "ParentId", null)
        this.subDevice = subDevice
    }
}

/**
 * Any present value is turned into a String, as MonsterArea's lookup does.
 */
private fun mapContainKey(data: HashMap<String, Any>, key: String, s: String?): String? = if (data.containsKey(key)) data[key].toString() else s
