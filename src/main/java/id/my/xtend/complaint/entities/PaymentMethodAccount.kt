/*
 * Holds the account side of a payment method, with a name, logo and payment URL, and is linked
 * from PaymentMethod.
 */
package id.my.xtend.complaint.entities

import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * Realm model for <Payment method account information>.
 */
open class PaymentMethodAccount() : RealmObject() {

    @SerializedName("logo")
    var logo: String? = null

    @SerializedName("name")
    var name: String? = null

    @SerializedName("paymentUrl")
    var paymentUrl: String? = null

    /**
     * Unique key; payment methods that share one account uuid point at the same stored record.
     */
    @SerializedName("uuid")
    @PrimaryKey
    var uuid: String? = null
}
