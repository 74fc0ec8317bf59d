/*
 * Builds a JSON body that attaches a note to a service order id; a null note leaves the note key
 * out.
 */
package id.my.xtend.complaint.requests.serviceOrder

import org.json.JSONObject

class ServiceOrderPatchBody{

    fun getBody(orderId: String, note: String?) : JSONObject {
        val obj = JSONObject()
        try {
            obj.put("serviceOrder",orderId)
            obj.put("note",note)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return  obj
    }

}
