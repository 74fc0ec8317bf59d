/*
 * Stores a name, uuid, relation, address and unit number as a Realm object that Gson fills from
 * the JSON keys named in the annotations. Every field is nullable text that its getter and setter
 * pair passes through unchanged.
 */
package id.my.xtend.complaint.entities

import com.google.gson.annotations.SerializedName

import io.realm.RealmObject

/**
 * Unlike the other entities, this class has no primary key, so Realm cannot upsert it by uuid, and
 * a repeated uuid is simply another row.
 */
open class RequestedBy : RealmObject() {
    @SerializedName("name")
    private var name: String? = null

    @SerializedName("uuid")
    private var uuid: String? = null

    @SerializedName("relation")
    private var relation: String? = null

    @SerializedName("address")
    private var address: String? = null

    @SerializedName("unitNumber")
    private var unitNumber: String? = null

    open fun getName(): String? {
        return name
    }

    open fun setName(name: String?) {
        this.name = name
    }

    open fun getUuid(): String? {
        return uuid
    }

    open fun setUuid(uuid: String?) {
        this.uuid = uuid
    }

    open fun getRelation(): String? {
        return relation
    }

    open fun setRelation(relation: String?) {
        this.relation = relation
    }

    open fun getAddress(): String? {
        return address
    }

    open fun setAddress(address: String?) {
        this.address = address
    }

    open fun getUnitNumber(): String? {
        return unitNumber
    }

    open fun setUnitNumber(unitNumber: String?) {
        this.unitNumber = unitNumber
    }
}
