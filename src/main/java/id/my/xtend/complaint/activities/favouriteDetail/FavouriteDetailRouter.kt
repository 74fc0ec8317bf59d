/*
 * Opens the add-visitor screen for a favourite, passing the visitor uuid and an isFavourite flag
 * of 1 as intent extras.
 */
package id.my.xtend.complaint.activities.favouriteDetail

import android.app.Activity
import android.content.Intent

import id.my.xtend.complaint.activities.addVisitor.AddVisitorActivity

class FavouriteDetailRouter(var activity: Activity?) : FavouriteDetailContracts.Router {

    override fun unregister() {
        activity = null
    }

    override fun gotoAddVisitor(uuid: String?) {
        val intent = Intent(activity,AddVisitorActivity::class.java)
        intent.putExtra("uuid", uuid)
        intent.putExtra("isFavourite", 1)
        activity?.startActivity(intent)
    }
}
