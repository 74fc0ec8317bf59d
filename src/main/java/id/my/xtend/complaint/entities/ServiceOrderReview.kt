/*
 * Stores a score and a note linked to a UserProfile and a ServiceOrder, kept in Realm under its
 * uuid. Gson fills the fields from the JSON keys in the annotations and builds the two linked
 * objects from nested JSON. Each accessor pair only reads or writes its field.
 */
package id.my.xtend.complaint.entities

import com.google.gson.annotations.SerializedName

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class ServiceOrderReview : RealmObject() {
    /**
     * Keyed by uuid, so a repeated uuid replaces the stored review only when written as an update;
     * otherwise the insert fails.
     */
    @PrimaryKey
    @SerializedName("uuid")
    private var uuid: String? = null

    /**
     * The score is text, so no range is enforced here, and sorting by it compares strings, which
     * puts "10" before "9".
     */
    @SerializedName("rateScore")
    private var rateScore: String? = null

    @SerializedName("note")
    private var note: String? = null

    @SerializedName("createdAt")
    private var createdAt: String? = null

    @SerializedName("updatedAt")
    private var updatedAt: String? = null

    @SerializedName("userProfile")
    private var userProfile: UserProfile? = null

    @SerializedName("serviceOrder")
    private var serviceOrder: ServiceOrder? = null

    fun getUuid(): String? {
        return uuid
    }

    fun setUuid(uuid: String?) {
        this.uuid = uuid
    }

    fun getRateScore(): String? {
        return rateScore
    }

    fun setRateScore(rateScore: String?) {
        this.rateScore = rateScore
    }

    fun getNote(): String? {
        return note
    }

    fun setNote(note: String?) {
        this.note = note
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

    fun getUserProfile(): UserProfile? {
        return userProfile
    }

    fun setUserProfile(userProfile: UserProfile?) {
        this.userProfile = userProfile
    }

    fun getServiceOrder(): ServiceOrder? {
        return serviceOrder
    }

    fun setServiceOrder(serviceOrder: ServiceOrder?) {
        this.serviceOrder = serviceOrder
    }
}
