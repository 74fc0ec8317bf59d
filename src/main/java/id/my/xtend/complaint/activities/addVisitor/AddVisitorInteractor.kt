/*
 * Reads the add-visitor data from the default Realm and reports each result to the output given at
 * construction. Each query opens a Realm instance, copies the results out with copyFromRealm,
 * closes the instance and only then calls the output. This order keeps the objects that are passed
 * on usable after the instance closes. After unregister clears output, results are dropped.
 */
package id.my.xtend.complaint.activities.addVisitor

import android.content.Context

import id.my.xtend.complaint.R
import id.my.xtend.complaint.entities.Favourites
import id.my.xtend.complaint.entities.Me
import id.my.xtend.complaint.entities.VisitorType

import io.realm.Realm

class AddVisitorInteractor(var output: AddVisitorContracts.InteractorOutput?): AddVisitorContracts.Interactor {
    override fun unregister() {
        output = null
    }

    override fun getVisitorBy(uuid: String) {
        output?.apply {
            gotVisitor(getRowVisitorByUUID(uuid))
        }
    }
    /**
     * The favourite's own uuid (FavouriteActivity) or its visitor's (FavouriteDetailActivity).
     * Returns null when no row matches, and the presenter then leaves the view unchanged.
     */
    private fun getRowVisitorByUUID(uuid: String) : Favourites? {
        val realm: Realm = Realm.getDefaultInstance()
        val row = realm.where(Favourites::class.java).equalTo("uuid", uuid).or().equalTo("visitor.uuid", uuid).findFirst()?.let { realm.copyFromRealm(it) }
        realm.close()
        return row
    }

    override fun fetchLocalVisitorType(context: Context) {
        val realm: Realm = Realm.getDefaultInstance()
        val realmResults = realm.where(VisitorType::class.java).findAll()
        val visitorType = ArrayList<VisitorType>()
        for (visitor in realmResults) {
            visitorType.add(realm.copyFromRealm(visitor))
        }
        realm.close()
        // An empty table still sends the empty, non-null list, together with the not-found string
        // resource as the message.
        if (visitorType.size > 0) {
            output?.run {
                got(visitorType, null)
            }
        } else {
            output?.run {
                got(visitorType, context.resources.getString(R.string.data_not_found))
            }
        }
    }

    override fun onGetTimezone() {
        val realm: Realm = Realm.getDefaultInstance()
        // Only the first Me row is read. When that table is empty, no callback is made at all.
        val row = realm.where(Me::class.java).findFirst()?.let { realm.copyFromRealm(it) }
        realm.close()
        row?.let { me ->
            output?.run {
                gotTimezone(me)
            }
        }
    }
}
