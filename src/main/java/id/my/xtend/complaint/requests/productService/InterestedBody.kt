/*
 * Builds the JSON object for a product-interest request from a service provider uuid and an
 * optional note.
 */
package id.my.xtend.complaint.requests.productService

import org.json.JSONObject

class InterestedBody {
    fun getBody(uuid:String,note:String?):JSONObject
    {
        return JSONObject().apply {
            try
            {
                // With org.json, a null note removes the note key, so the body then has only
                // serviceProvider.
                put("serviceProvider",uuid)
                        .put("note",note)
            }
            catch (e:Exception)
            {

                e.printStackTrace()
            }
        }
    }
}
