/*
 * Keeps a product's uuid, name, photo, code and timestamps as a Realm object that Gson fills from
 * the JSON keys in the annotations. Each accessor pair only reads or writes its field.
 */
package id.my.xtend.complaint.entities

import com.google.gson.annotations.SerializedName

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class ServiceProduct : RealmObject() {
    /**
     * uuid is the primary key, so each product is stored once per uuid.
     */
    @PrimaryKey
    @SerializedName("uuid")
    private var uuid: String? = null

    @SerializedName("name")
    private var name: String? = null

    @SerializedName("photo")
    private var photo: String? = null

    @SerializedName("code")
    private var code: String? = null

    /**
     * Timestamps stay in whatever text form the JSON carries; nothing here parses them, so
     * ordering by them compares strings.
     */
    @SerializedName("createdAt")
    private var createdAt: String? = null

    @SerializedName("updatedAt")
    private var updatedAt: String? = null

    fun getUuid(): String? {
        return uuid
    }

    fun setUuid(uuid: String?) {
        this.uuid = uuid
    }

    fun getName(): String? {
        return name
    }

    fun setName(name: String?) {
        this.name = name
    }

    fun getPhoto(): String? {
        return photo
    }

    fun setPhoto(photo: String?) {
        this.photo = photo
    }

    fun getCode(): String? {
        return code
    }

    fun setCode(code: String?) {
        this.code = code
    }

    fun getCreatedAt(): String? {
        return createdAt
    }

    fun setCreatedAt(createdAt: String?) {
        this.createdAt = createdAt
    }

    fun getUpdatedAt(): String? {
        return updatedAt
    }

    fun setUpdatedAt(updatedAt: String?) {
        this.updatedAt = updatedAt
    }
}
