/*
 * Holds the requestCategory array Gson reads from a category response's _embedded object, empty by
 * default.
 */
package id.my.xtend.complaint.requests.requestForm

import com.google.gson.annotations.SerializedName
import id.my.xtend.complaint.entities.FormCategory

class RequestFormCategoryEmbedded {
    @SerializedName("requestCategory")
    var formCategories: List<FormCategory> = ArrayList()
}
