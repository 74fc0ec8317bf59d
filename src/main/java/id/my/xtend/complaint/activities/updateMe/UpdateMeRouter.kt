/*
 * Finishes the host activity on back; after unregister, back does nothing.
 */
package id.my.xtend.complaint.activities.updateMe

import android.app.Activity

class UpdateMeRouter(var activity: Activity?) : UpdateMeContracts.Router {
    override fun unregister() {
        activity = null
    }

    override fun back() {
        activity?.finish()
    }
}
