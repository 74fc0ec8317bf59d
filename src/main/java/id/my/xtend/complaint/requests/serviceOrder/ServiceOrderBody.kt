/*
 * Builds the JSON body for creating a service order from caller-supplied tax, discount, payment
 * type, items, schedule and provider id. Any put failure is only printed, and the partly filled
 * object is still returned.
 */
package id.my.xtend.complaint.requests.serviceOrder

import org.json.JSONArray
import org.json.JSONObject

class ServiceOrderBody{

    fun getBody(tax : String?, discount : String?, paymentType:String?
                , items:JSONArray, schedule: String?, serviceProviderId: String?) : JSONObject {
        val obj = JSONObject()
        try {
            // In org.json, putting a null value removes the key, so null arguments are simply
            // absent from the body.
            obj.put("tax",tax)
            obj.put("discount",discount)
            obj.put("paymentType",paymentType)
            obj.put("items",items)
            obj.put("schedule",schedule)
            obj.put("serviceProvider",serviceProviderId)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return  obj
    }

}
