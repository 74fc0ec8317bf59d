/*
 * Keeps the panic detail activity only until unregister clears it.
 */
package id.my.xtend.complaint.activities.panicDetail

import android.app.Activity

class PanicDetailRouter(var activity: Activity?) : PanicDetailContracts.Router {
    override fun unregister() {
        activity = null
    }
}
