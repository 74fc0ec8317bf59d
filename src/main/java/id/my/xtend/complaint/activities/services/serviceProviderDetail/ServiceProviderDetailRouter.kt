/*
 * Finishes the held activity to return to the list. After unregister, backToList does nothing.
 */
package id.my.xtend.complaint.activities.services.serviceProviderDetail

import android.app.Activity

class ServiceProviderDetailRouter(
    var activity: Activity?
): ServiceProviderDetailContract.Router {


    override fun unregister() {
        activity = null
    }

    override fun backToList() {
        activity?.apply {
            finish()
        }
    }
}
