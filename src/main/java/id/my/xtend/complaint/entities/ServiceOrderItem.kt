/*
 * Holds one entry as a Realm object keyed by uuid, linking a ServiceOrder with a
 * ServiceProviderItem, along with a quantity, custom name, extra flag, subtotal and timestamps.
 * Gson fills it from JSON and builds both linked objects from the nested JSON under serviceOrder
 * and serviceProviderItem. Quantity and subtotal stay text, so any arithmetic on them needs
 * parsing by the caller.
 */
package id.my.xtend.complaint.entities

import com.google.gson.annotations.SerializedName

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class ServiceOrderItem : RealmObject() {
    @PrimaryKey
    @SerializedName("uuid")
    private var uuid: String? = null

    @SerializedName("quantity")
    private var quantity: String? = null

    @SerializedName("customName")
    private var customName: String? = null

    /**
     * This is an integer flag, not a boolean. isExtra() returns it as stored, including null when
     * the key is absent, so callers decide which numbers count as true.
     */
    @SerializedName("isExtra")
    private var isExtra: Int? = null

    @SerializedName("subtotal")
    private var subtotal: String? = null

    @SerializedName("createdAt")
    private var createdAt: String? = null

    @SerializedName("updatedAt")
    private var updatedAt: String? = null

    /**
     * Each entry holds its own reference to the order, so several entries with different uuids can
     * point at the same ServiceOrder.
     */
    @SerializedName("serviceOrder")
    private var serviceOrder: ServiceOrder? = null

    @SerializedName("serviceProviderItem")
    private var serviceProviderItem: ServiceProviderItem? = null

    fun getUuid(): String? {
        return uuid
    }

    fun setUuid(uuid: String?) {
        this.uuid = uuid
    }

    fun getQuantity(): String? {
        return quantity
    }

    fun setQuantity(quantity: String?) {
        this.quantity = quantity
    }

    fun getCustomName(): String? {
        return customName
    }

    fun setCustomName(customName: String?) {
        this.customName = customName
    }

    fun isExtra(): Int? {
        return isExtra
    }

    fun setExtra(extra: Int?) {
        isExtra = extra
    }

    fun getSubtotal(): String? {
        return subtotal
    }

    fun setSubtotal(subtotal: String?) {
        this.subtotal = subtotal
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

    fun getServiceOrder(): ServiceOrder? {
        return serviceOrder
    }

    fun setServiceOrder(serviceOrder: ServiceOrder?) {
        this.serviceOrder = serviceOrder
    }

    /**
     * @param serviceProviderItem the serviceProviderItem to set
     */
    fun setServiceProviderItem(serviceProviderItem: ServiceProviderItem?) {
        this.serviceProviderItem = serviceProviderItem
    }

    fun getServiceProviderItem(): ServiceProviderItem? {
        return serviceProviderItem
    }
}
