/*
 * Loads visitors and favourites from the default Realm and from the network. getLocalData reads
 * both tables newest first and reports them in the same call. getOnlineData fetches visitors,
 * stores them, then requests the favourite list and stores that result. It reports both lists on
 * completion, or sends a title and message to onDataFetchedFailed on error. unregister clears
 * output, so later results are dropped.
 */
package id.my.xtend.complaint.activities.visitorList

import id.my.xtend.complaint.entities.Favourites
import id.my.xtend.complaint.entities.Visitor
import id.my.xtend.complaint.libraries.Support
import id.my.xtend.complaint.requests.RequestClient
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.realm.Realm
import io.realm.Sort

class VisitorListInteractor(var output: VisitorListContracts.InteractorOutput?): VisitorListContracts.Interactor {
    override fun unregister() {
        output = null
    }

    override fun getLocalData(online: Boolean) {
        val realm = Realm.getDefaultInstance()
        val children = realm.where(Visitor::class.java).sort("createdAt", Sort.DESCENDING).findAll()
        val favChild = realm.where(Favourites::class.java).sort("createdAt", Sort.DESCENDING).findAll()
        // copyFromRealm detaches the objects, so the lists stay usable after realm.close() on the
        // next line.
        output?.onLocalData(ArrayList(realm.copyFromRealm(children)), ArrayList(realm.copyFromRealm(favChild)), online)
        realm.close()
    }

    override fun getOnlineData() {
        var visitor = ArrayList<Visitor>()
        var favs = ArrayList<Favourites>()
        // The lambdas capture visitor and favs, which start empty. If a response has no embedded
        // list, onOnlineData receives an empty list for it.
        RequestClient().visitorService.visitors
            .flatMap { Realm.getDefaultInstance().use { realm ->
                it.embedded?.visitors?.let { v ->
                    visitor = v
                    realm.executeTransaction {
                        realm.insertOrUpdate(v)
                    }
                }
                }
                // Because this request sits inside flatMap, it starts only after the visitors
                // response has been written to Realm.
                RequestClient().favouritesService.getAllFavouriteList(1)
            }.observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.single())
            .subscribe({
                Realm.getDefaultInstance().use { realm ->
                it.embedded?.visitors?.let { f ->
                    favs = f
                    realm.executeTransaction {
                        realm.insertOrUpdate(f)
                    }
                }
                }
            }, { throwable ->
                throwable.printStackTrace()
                val err = Support.handleErrors(throwable)
                output?.onDataFetchedFailed(err.title ?: "", err.message ?: "")
            }, {
                // The completion callback runs only after onNext, and never after an error. So
                // favs holds whatever onNext stored.
                output?.onOnlineData(visitor, favs)
            })
    }

}
