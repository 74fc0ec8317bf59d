/*
 * Opens FavouriteDetailActivity for a favourite, passing its uuid as the "uuid" extra. After
 * unregister the activity is null, so gotoDetail starts nothing.
 */
package id.my.xtend.complaint.fragments.favorite

import android.app.Activity
import android.content.Intent
import id.my.xtend.complaint.activities.favouriteDetail.FavouriteDetailActivity
import id.my.xtend.complaint.fragments.favorite.FavoriteContracts.Router

class FavoriteRouter(var activity: Activity?) : Router {

    override fun unregister() {
        activity = null
    }

    override fun gotoDetail(uuid: String?) {
        val intent = Intent(activity, FavouriteDetailActivity::class.java)
        intent.putExtra("uuid", uuid)
        activity?.startActivity(intent)
    }
}
