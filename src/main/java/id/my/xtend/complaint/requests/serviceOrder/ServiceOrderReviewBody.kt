/*
 * Builds a review body for an order, with the rating under rateScore and the comment under note. A
 * null rate drops the rateScore key.
 */
package id.my.xtend.complaint.requests.serviceOrder

import org.json.JSONObject

class ServiceOrderReviewBody{

    fun getBody(rate : String?, comment : String, orderId: String) : JSONObject {
        val obj = JSONObject()
        try {
            obj.put("rateScore",rate)
            obj.put("note",comment)
            obj.put("serviceOrder",orderId)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return  obj
    }

}
