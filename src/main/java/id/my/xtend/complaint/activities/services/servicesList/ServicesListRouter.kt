/*
 * Opens the screens reachable from the services list with explicit Intents started from the held
 * Activity. The service uuid and name travel as the "uuid" and "name" extras. After unregister,
 * the activity is null, and the safe call skips starting anything.
 */
package id.my.xtend.complaint.activities.services.servicesList

import android.app.Activity
import android.content.Intent
import id.my.xtend.complaint.activities.services.serviceOrderList.ServiceOrderListActivity
import id.my.xtend.complaint.activities.services.serviceProviderItem.ServiceProviderItemActivity
import id.my.xtend.complaint.activities.services.serviceProviderList.ServiceProviderListActivity

class ServicesListRouter(var activity: Activity?) : ServicesListContracts.Router {

    override fun unregister() {
        activity = null
    }

    override fun gotoDetail(uuid : String, name : String) {
        val intent = Intent(activity, ServiceProviderItemActivity::class.java)
        intent.putExtra("name", name)
        intent.putExtra("uuid", uuid)
        activity?.startActivity(intent)
    }

    /**
     * This sends the same extras as gotoDetail but opens the provider-list screen; this is the
     * route the presenter uses when an item is clicked.
     */
    override fun gotoSelectProvider(uuid: String, name: String) {
        val intent = Intent(activity, ServiceProviderListActivity::class.java)
        intent.putExtra("name", name)
        intent.putExtra("uuid", uuid)
        activity?.startActivity(intent)
    }

    override fun gotoOrderList() {
        // The order list is opened without extras.
        val intent = Intent(activity, ServiceOrderListActivity::class.java)
        activity?.startActivity(intent)
    }
}
