/*
 * Holds one key and value pair, shown as a row's title and subtitle.
 */
package id.my.xtend.complaint.adapter.addAccountDetail

data class ItemDetail(val key: String, val value: String)
