/*
 * Opens screens from the provider list. A provider's items get the extras "name" and "uuid", and
 * its detail gets "uuid" only. Both start from the held activity, which unregister clears so that
 * later calls do nothing.
 */
package id.my.xtend.complaint.activities.services.serviceProviderList

import android.app.Activity
import android.content.Intent
import id.my.xtend.complaint.activities.services.serviceProviderDetail.ServiceProviderDetailActivity
import id.my.xtend.complaint.activities.services.serviceProviderItem.ServiceProviderItemActivity

class ServiceProviderListRouter(var activity: Activity?) : ServiceProviderListContracts.Router {
    override fun unregister() {
        activity = null
    }

    override fun gotoItems(uuid: String, name: String) {
        activity?.startActivity(Intent(activity, ServiceProviderItemActivity::class.java)
            .putExtra("name", name).putExtra("uuid", uuid))
    }

    override fun gotoProviderDetail(uuid: String) {
        activity?.startActivity(Intent(activity, ServiceProviderDetailActivity::class.java).putExtra("uuid", uuid))
    }
}
