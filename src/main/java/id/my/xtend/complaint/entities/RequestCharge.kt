/*
 * Stores one charge on a request exactly as received in JSON, every field a nullable String. Money
 * values (amount, discount, tax, total), dates and status are not typed, so any arithmetic, date
 * comparison or status check must parse these strings first. Parties, payment method and request
 * are string references, not Realm links.
 */
package id.my.xtend.complaint.entities

import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * Realm model for <RequestCharge>.
 */
open class RequestCharge() : RealmObject() {
    /**
     * Text as received; it must be parsed to a number before it can be summed or compared with
     * total.
     */
    @SerializedName("amount")
    var amount: String? = null

    @SerializedName("createdAt")
    var createdAt: String? = null

    @SerializedName("currency")
    var currency: String? = null

    @SerializedName("discount")
    var discount: String? = null

    @SerializedName("issuedBy")
    var issuedBy: String? = null

    @SerializedName("issuedTo")
    var issuedTo: String? = null

    @SerializedName("note")
    var note: String? = null

    /**
     * Stays null until the JSON includes a paid date.
     */
    @SerializedName("paidDate")
    var paidDate: String? = null

    /**
     * Plain String reference, not a link to the PaymentMethod model.
     */
    @SerializedName("paymentMethod")
    var paymentMethod: String? = null

    @SerializedName("request")
    var request: String? = null

    @SerializedName("requestChargeStatus")
    var requestChargeStatus: String? = null

    @SerializedName("requestNumber")
    var requestNumber: String? = null

    @SerializedName("requestType")
    var requestType: String? = null

    @SerializedName("tax")
    var tax: String? = null

    @SerializedName("total")
    var total: String? = null

    @SerializedName("updatedAt")
    var updatedAt: String? = null

    /**
     * Primary key: one stored charge per uuid.
     */
    @SerializedName("uuid")
    @PrimaryKey
    var uuid: String? = null
}
