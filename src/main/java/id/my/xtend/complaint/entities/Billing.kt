/*
 * Models a billing record as a Realm object that Gson also fills from JSON. Every scalar value,
 * including amount and dates, is kept as a String exactly as received, so any arithmetic or date
 * comparison must parse it first. The nested userProfile is a separate Realm object linked from
 * the bill, not a copied string. The uuid property is the primary key, so storing a Billing whose
 * uuid already exists fails unless an update-style copy is used.
 */
package id.my.xtend.complaint.entities

import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class Billing : RealmObject() {

    @SerializedName("uuid")
    @PrimaryKey
    var uuid: String? = null
        get() = field
        set(value) {field = value}

    @SerializedName("period")
    var period: String? = null
        get() = field
        set(value) {field = value}

    @SerializedName("title")
    var title: String? = null
        get() = field
        set(value) {field = value}

    @SerializedName("issuedBy")
    var issuedBy: String? = null
        get() = field
        set(value) {field = value}

    @SerializedName("issuedTo")
    var issuedTo: String? = null
        get() = field
        set(value) {field = value}

    /**
     * The amount is kept as text, so sorting in Realm is by characters: "100" comes before "20".
     */
    @SerializedName("amount")
    var amount: String? = null
        get() = field
        set(value) {field = value}

    @SerializedName("note")
    var note: String? = null
        get() = field
        set(value) {field = value}

    /**
     * Dates stay as raw strings, so Realm range queries compare them by characters, not by time.
     */
    @SerializedName("dueDate")
    var dueDate: String? = null
        get() = field
        set(value) {field = value}

    @SerializedName("createdAt")
    var createdAt: String? = null
        get() = field
        set(value) {field = value}

    @SerializedName("updatedAt")
    var updatedAt: String? = null
        get() = field
        set(value) {field = value}

    @SerializedName("account")
    var account: String? = null
        get() = field
        set(value) {field = value}

    @SerializedName("billingFlag")
    var billingFlag: String? = null
        get() = field
        set(value) {field = value}

    @SerializedName("billingCycle")
    var billingCycle: String? = null
        get() = field
        set(value) {field = value}

    @SerializedName("billingStatus")
    var billingStatus: String? = null
        get() = field
        set(value) {field = value}

    @SerializedName("currency")
    var currency: String? = null
        get() = field
        set(value) {field = value}

    /**
     * JSON under "userProfile" must be an object; Gson fails if it is a plain string or number
     * here.
     */
    @SerializedName("userProfile")
    var userProfile: BillingUserProfile? = null
        get() = field
        set(value){ field = value}
}
