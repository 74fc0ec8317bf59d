/*
 * Holds the host activity only so that unregister can clear it; it has no navigation.
 */
package id.my.xtend.complaint.fragments.requestForm.detail.status

import android.app.Activity

class RequestFormDetailStatusRouter(var activity: Activity?) : RequestFormDetailStatusContracts.Router {
    override fun unregister() {
        activity = null
    }
}
