/*
 * Opens the site selector for a chosen state, passing its code and name as extras, and uses
 * resultCode as the request code so the caller can tell the reply apart.
 */
package id.my.xtend.complaint.activities.selectorState.selectState

import android.app.Activity
import android.content.Intent

import id.my.xtend.complaint.activities.selectorState.selectSite.SelectSiteActivity

class SelectStateRouter(var activity: Activity?) : SelectStateContracts.Router {
    override fun goToSelectSite(siteStateCode: String?, stateName: String?, resultCode: Int) {
        val intent = Intent(activity, SelectSiteActivity::class.java)
        intent.putExtra("code", siteStateCode)
        intent.putExtra("description", stateName)
        activity?.startActivityForResult(intent, resultCode)
    }

    override fun unregister() {
        activity = null
    }
}
