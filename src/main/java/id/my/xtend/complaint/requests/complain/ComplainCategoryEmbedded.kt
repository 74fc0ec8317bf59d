/*
 * Receives the "complainCategory" array of an "_embedded" object, keeping the empty default list
 * when that key is absent.
 */
package id.my.xtend.complaint.requests.complain

import com.google.gson.annotations.SerializedName

import id.my.xtend.complaint.entities.ComplainCategory

open class ComplainCategoryEmbedded {
    @SerializedName("complainCategory")
    var complainCategories: List<ComplainCategory> = ArrayList()
}
