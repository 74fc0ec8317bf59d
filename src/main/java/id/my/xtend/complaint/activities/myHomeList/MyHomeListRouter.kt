/*
 * Starts RegisterAccountActivity for a result with the request code the caller chooses; after
 * unregister it does nothing.
 */
package id.my.xtend.complaint.activities.myHomeList

import android.app.Activity
import android.content.Intent
import id.my.xtend.complaint.activities.myHomeRegister.RegisterAccountActivity

class MyHomeListRouter(var activity: Activity?) : MyHomeListContracts.Router {

    override fun unregister() {
        activity = null
    }

    /**
     * RegisterAccountActivity answers RESULT_OK with "username" and "password" extras.
     */
    override fun gotoRegisterAccount(requestCode: Int) {
        // The answer reaches the activity's onActivityResult under that same code.
        activity?.let { it.startActivityForResult(Intent(it, RegisterAccountActivity::class.java), requestCode) }
    }
}
