/*
 * Gson target that reads review entries under serviceOrderReview; the list stays empty if that key
 * is missing.
 */
package id.my.xtend.complaint.requests.serviceOrder

import com.google.gson.annotations.SerializedName

import id.my.xtend.complaint.entities.ServiceOrderReview

class ServiceOrderReviewEmbedded {
    @SerializedName("serviceOrderReview")
    var list: List<ServiceOrderReview> = ArrayList()
}
