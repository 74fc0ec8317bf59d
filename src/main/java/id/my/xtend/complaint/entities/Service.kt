/*
 * Holds one service as a Realm object keyed by uuid, with a name, description, icon, availability
 * flag, timestamps and an account string, all filled by Gson from the JSON keys in the
 * annotations. Gson writes the private fields by reflection, so the annotation keys decide what
 * parsing sets, not the accessor names. The accessors are what the rest of the app uses.
 */
package id.my.xtend.complaint.entities

import com.google.gson.annotations.SerializedName

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class Service : RealmObject() {
    /**
     * Realm keeps uuid unique, so inserting a second Service with the same uuid fails unless it is
     * written as an update, which replaces the stored row.
     */
    @PrimaryKey
    @SerializedName("uuid")
    private var uuid: String? = null

    @SerializedName("name")
    private var name: String? = null

    @SerializedName("description")
    private var description: String? = null

    @SerializedName("icon")
    private var icon: String? = null

    /**
     * Availability is kept as text, not a boolean, so callers compare string values; isAvailable()
     * returns that string and setAvailable() writes it.
     */
    @SerializedName("isAvailable")
    private var isAvailable: String? = null

    @SerializedName("createdAt")
    private var createdAt: String? = null

    @SerializedName("updatedAt")
    private var updatedAt: String? = null

    @SerializedName("account")
    private var account: String? = null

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

    fun getDescription(): String? {
        return description
    }

    fun setDescription(description: String?) {
        this.description = description
    }

    fun getIcon(): String? {
        return icon
    }

    fun setIcon(icon: String?) {
        this.icon = icon
    }

    fun isAvailable(): String? {
        return isAvailable
    }

    fun setAvailable(available: String?) {
        isAvailable = available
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

    fun getAccount(): String? {
        return account
    }

    fun setAccount(account: String?) {
        this.account = account
    }
}
