/*
 * Opens the detail and favourites screens from the visitor list, using the Activity given at
 * construction.
 */
package id.my.xtend.complaint.activities.visitor

import android.app.Activity
import android.content.Intent
import id.my.xtend.complaint.activities.favourite.FavouriteActivity
import id.my.xtend.complaint.activities.visitorDetail.VisitorDetailActivity

class VisitorRouter(var activity: Activity?): VisitorContract.Router {

    override fun unregister() {
       activity = null
    }

    override fun gotoDetail(data: String?) {
        val intent = Intent(activity, VisitorDetailActivity::class.java)
        // The id goes under the key uuid; after unregister the activity is null, so nothing
        // starts.
        intent.putExtra("uuid", data)
        activity?.startActivity(intent)
    }

    override fun gotoFavourite() {
        val intent = Intent(activity, FavouriteActivity::class.java)
        activity?.startActivity(intent)

    }
}
