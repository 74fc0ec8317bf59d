package id.my.xtend.complaint.requests.revoke

import com.google.gson.annotations.SerializedName

/**
 * Gson fills the revoked flag, which stays null if the response omits it.
 */
open class RevokeResult {
    @SerializedName("revoked")
    var revoked: Boolean? = null
        private set
}
