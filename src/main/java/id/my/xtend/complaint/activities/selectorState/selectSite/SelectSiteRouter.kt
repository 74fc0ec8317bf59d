/*
 * Returns the chosen site to the calling activity as an OK result with the site uuid, name and
 * state name under fixed extra keys, then closes the activity; after unregister these calls do
 * nothing.
 */
package id.my.xtend.complaint.activities.selectorState.selectSite

import android.app.Activity
import android.content.Intent

class SelectSiteRouter (var activity: Activity?) : SelectSiteContracts.Router{
  override fun unregister() {
    activity = null
  }

  override fun backToSelectState(siteUuid: String?, siteName: String?, stateName: String?) {
    val intent = Intent()
    intent.putExtra("siteUuid", siteUuid)
    intent.putExtra("place", siteName)
    intent.putExtra("description", stateName)
    activity?.setResult(Activity.RESULT_OK, intent)
    activity?.finish()
  }
}
