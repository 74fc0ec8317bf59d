/*
 * Stores a payment method parsed by Gson from JSON in Realm, with its nested account object kept
 * as a linked PaymentMethodAccount record.
 */
package id.my.xtend.complaint.entities

import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * Realm model for <Payment methods>.
 */
open class PaymentMethod() : RealmObject() {
    @SerializedName("account")
    var account: String? = null

    @SerializedName("config")
    var config: String? = null

    @SerializedName("createdAt")
    var createdAt: String? = null

    /**
     * Nullable Boolean, so a missing JSON key leaves null rather than false.
     */
    @SerializedName("isActive")
    var isActive: Boolean? = null

    /**
     * Kept as a String, so sorting by this field compares text, not numbers.
     */
    @SerializedName("order")
    var order: String? = null

    /**
     * Realm stores this as a link to a separate PaymentMethodAccount record keyed by its own uuid.
     */
    @SerializedName("paymentMethod")
    var paymentMethod: PaymentMethodAccount? = null

    @SerializedName("updatedAt")
    var updatedAt: String? = null

    @SerializedName("uuid")
    @PrimaryKey
    var uuid: String? = null

}
