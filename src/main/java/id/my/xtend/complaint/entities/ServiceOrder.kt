/*
 * Models one service order as a Realm object keyed by uuid, which Gson builds from an order JSON
 * object, including the nested account, userProfile and serviceProvider objects. The money fields
 * arrive as text except total, which is an integer. Nothing here computes total from amount, tax
 * or discount, so the total is whatever the JSON carries. Two status strings are stored under
 * Kotlin names that differ from their JSON keys, and each getter and setter only reads or writes
 * its own field.
 */
package id.my.xtend.complaint.entities

import com.google.gson.annotations.SerializedName

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class ServiceOrder : RealmObject() {
    /**
     * Because uuid is the Realm primary key, writing an order whose uuid is already stored
     * replaces it when written as an update and fails otherwise.
     */
    @PrimaryKey
    @SerializedName("uuid")
    private var uuid: String? = null

    @SerializedName("orderNumber")
    private var orderNumber: String? = null

    @SerializedName("amount")
    private var amount: String? = null

    @SerializedName("tax")
    private var tax: String? = null

    @SerializedName("discount")
    private var discount: String? = null

    /**
     * Held as a nullable Int, so a missing total stays null rather than zero, and a fractional
     * JSON value such as 12.5 fails to parse into it.
     */
    @SerializedName("total")
    private var total: Int? = null

    @SerializedName("paymentType")
    private var paymentType: String? = null

    @SerializedName("schedule")
    private var schedule: String? = null

    @SerializedName("createdAt")
    private var createdAt: String? = null

    @SerializedName("updatedAt")
    private var updatedAt: String? = null

    /**
     * account, userProfile and serviceProvider are nested objects: Gson builds each one from the
     * JSON object under its key, and a missing key leaves the field null.
     */
    @SerializedName("account")
    private var account: MeAccount? = null

    /**
     * Filled from the JSON key serviceOrderStatus, although it is read and written through
     * getStatus and setStatus.
     */
    @SerializedName("serviceOrderStatus")
    private var status: String? = null

    @SerializedName("userProfile")
    private var userProfile: UserProfile? = null

    @SerializedName("serviceProvider")
    private var serviceProvider: ServiceProvider? = null

    /**
     * Filled from the JSON key orderStatus; keep it apart from status, which comes from
     * serviceOrderStatus, because the payload carries them as separate values.
     */
    @SerializedName("orderStatus")
    private var itemOrderStatus: String? = null

    fun getUuid(): String? {
        return uuid
    }

    fun setUuid(uuid: String?) {
        this.uuid = uuid
    }

    fun getOrderNumber(): String? {
        return orderNumber
    }

    fun setOrderNumber(orderNumber: String?) {
        this.orderNumber = orderNumber
    }

    fun getAmount(): String? {
        return amount
    }

    fun setAmount(amount: String?) {
        this.amount = amount
    }

    fun getTax(): String? {
        return tax
    }

    fun setTax(tax: String?) {
        this.tax = tax
    }

    fun getDiscount(): String? {
        return discount
    }

    fun setDiscount(discount: String?) {
        this.discount = discount
    }

    fun getTotal(): Int? {
        return total
    }

    fun setTotal(total: Int?) {
        this.total = total
    }

    fun getPaymentType(): String? {
        return paymentType
    }

    fun setPaymentType(paymentType: String?) {
        this.paymentType = paymentType
    }

    fun getSchedule(): String? {
        return schedule
    }

    fun setSchedule(schedule: String?) {
        this.schedule = schedule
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

    fun getAccount(): MeAccount? {
        return account
    }

    fun setAccount(account: MeAccount?) {
        this.account = account
    }

    fun getStatus(): String? {
        return status
    }

    /**
     * @param status the status to set
     */
    fun setStatus(status: String?) {
        this.status = status
    }

    fun getUserProfile(): UserProfile? {
        return userProfile
    }

    /**
     * @param userProfile the userProfile to set
     */
    fun setUserProfile(userProfile: UserProfile?) {
        this.userProfile = userProfile
    }

    fun setServiceProvider(serviceProvider: ServiceProvider?) {
        this.serviceProvider = serviceProvider
    }

    fun getServiceProvider(): ServiceProvider? {
        return serviceProvider
    }

    fun getItemOrderStatus(): String? {
        return itemOrderStatus
    }

    /**
     * @param orderStatus the orderStatus to set
     */
    fun setItemOrderStatus(orderStatus: String?) {
        itemOrderStatus = orderStatus
    }
}
