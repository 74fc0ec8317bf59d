/*
 * Gson target for the renew reply; qrCode stays null if the key is absent.
 */
package id.my.xtend.complaint.requests.me

import com.google.gson.annotations.SerializedName

class RenewResponse {

    @SerializedName("qrCode")
    var qrCode: String? = null

}
