package id.my.xtend.complaint.activities.myHomeRegister

import android.app.Activity

/**
 * Holds the activity until unregister; this screen navigates nowhere through its router.
 */
class RegisterAccountRouter(var activity: Activity?) : RegisterAccountContracts.Router {

    override fun unregister() {
        activity = null
    }
}
