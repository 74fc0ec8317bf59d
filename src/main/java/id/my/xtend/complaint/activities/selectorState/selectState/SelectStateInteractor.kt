/*
 * Reads all stored SiteState rows from the default Realm, newest createdAt first, and passes them
 * to output, which unregister clears.
 */
package id.my.xtend.complaint.activities.selectorState.selectState

import id.my.xtend.complaint.entities.SiteState
import io.realm.Realm
import io.realm.Sort

class SelectStateInteractor(
        var output: SelectStateContracts.InteractorOutput?
): SelectStateContracts.Interactor {
    override fun unregister() {
        output = null
    }

    override fun getLocalSiteStates() {
        val realm = Realm.getDefaultInstance()
        val results = realm
                .where(SiteState::class.java)
                .sort("createdAt", Sort.DESCENDING)
                .findAll()
        results?.let {
            // Detached copies stay usable after the realm is closed below.
            val items = realm.copyFromRealm(it)
            output?.onItemAvailable(items, 1, false)
        }
        realm.close()
    }

    override fun getOnlineData(page: Int) {

    }

}
