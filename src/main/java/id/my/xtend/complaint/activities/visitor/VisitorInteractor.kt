/*
 * Loads Visitor records for the visitor screen from the local Realm store or from the remote
 * service, and reports them to the InteractorOutput. The online path writes the fetched page into
 * Realm, then requests the first favourites page and stores its visitors too. The visitor page is
 * reported only once that whole chain completes. unregister clears output, so results that arrive
 * afterwards are dropped.
 */
package id.my.xtend.complaint.activities.visitor

import id.my.xtend.complaint.entities.Visitor
import id.my.xtend.complaint.libraries.Support
import id.my.xtend.complaint.requests.RequestClient
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.realm.Realm
import io.realm.Sort

class VisitorInteractor(var output: VisitorContract.InteractorOutput?) : VisitorContract.Interactor {

    override fun unregister() {
        output = null
    }

    override fun getLocalData(online: Boolean) {
        val realmInstance = Realm.getDefaultInstance()
        var localVisitor: ArrayList<Visitor> = ArrayList()

        // Every stored Visitor, newest createdAt first; copyFromRealm detaches them so the list
        // stays usable after the instance is closed below.
        val notesFromRealm = realmInstance.where(Visitor::class.java).sort("createdAt", Sort.DESCENDING).findAll()
        if (notesFromRealm != null) {
            localVisitor = ArrayList(realmInstance.copyFromRealm(notesFromRealm))
        }
        realmInstance.close()
        output?.onLocalData(localVisitor, online)
    }

    override fun getOnlineData(page: Int) {

        val client = RequestClient().visitorService

        // These are captured by the lambdas below: flatMap fills them and the completion callback
        // reports them. Both page values default to 1 when the response omits them.
        var ret: ArrayList<Visitor> = ArrayList()
        var pgd: Int = 1
        var pgc: Int = 1

        client
            .getAllVisitorList(page)
            .flatMap { data ->
                val realmInstance = Realm.getDefaultInstance()
                val visitors = data.embedded?.visitors
                if (visitors != null) {
                    ret = visitors
                    // Writes the page on the subscription's single-thread scheduler before the
                    // favourites request starts.
                    realmInstance.executeTransaction { realm -> realm.insertOrUpdate(visitors) }
                    pgd = data.page ?: 1
                    pgc = data.pageCount ?: 1
                }
                realmInstance.close()
                RequestClient().favouritesService.getAllFavouriteList(1)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.single())
            .subscribe(
                { value ->
                    val realmInstance = Realm.getDefaultInstance()
                    if (value != null) {
                        if (value?.embedded != null) {
                            val visitors = value.embedded?.visitors
                            if (visitors != null) {
                                // Runs on the main thread because of observeOn above.
                                realmInstance.executeTransaction { realm ->
                                    realm.insertOrUpdate(visitors)
                                }
                            }
                        }
                    }
                    realmInstance.close()
                },
                { err ->
                    err.printStackTrace()
                    val msg = Support.handleErrors(err)
                    output?.failed(msg.message ?: "Unknown error occurred.")
                },
                {
                    // Fires only after the favourites response is handled; an error anywhere in
                    // the chain goes to failed instead, and nothing is reported here.
                    output?.onOnlineData(ret, pgd, pgc)
                })

    }
}
