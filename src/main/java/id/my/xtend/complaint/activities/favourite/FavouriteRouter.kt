/*
 * Opens the add-visitor screen from the held Activity, either empty for a new entry or with the
 * chosen id under the "uuid" extra for a detail view.
 */
package id.my.xtend.complaint.activities.favourite

import android.app.Activity
import android.content.Intent

import id.my.xtend.complaint.activities.addVisitor.AddVisitorActivity

class FavouriteRouter(var activity: Activity?) : FavouriteContract.Router {

    /**
     * After this, navigation calls still build an intent but start nothing.
     */
    override fun unregister() {

        // Dispose activity
        activity = null

    }

    override fun createNew() {

        val addVisitorIntent = Intent(activity, AddVisitorActivity::class.java)

        activity?.startActivity(addVisitorIntent)

    }

    override fun gotoDetail(id: String) {

        val addVisitorIntent = Intent(activity, AddVisitorActivity::class.java)
        addVisitorIntent.putExtra("uuid", id)

        activity?.startActivity(addVisitorIntent)

    }
}
