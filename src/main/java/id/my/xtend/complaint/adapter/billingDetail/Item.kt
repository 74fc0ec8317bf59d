/*
 * Holds one row's label and its display value, which may be null.
 */
package id.my.xtend.complaint.adapter.billingDetail

data class Item(
        val key: String,
        val value: String?
)
