/*
 * Supplies the request-form list with data from the local Realm database and from the remote form
 * service, and reports every result through the output callback. getLocalMe reads the stored user,
 * onLocalData reads cached forms newest first, and getOnlineData fetches one page, saves its forms
 * into Realm and reports whether more pages exist. Each call opens and closes its own Realm
 * instance. After unregister clears output, results are dropped.
 */
package id.my.xtend.complaint.activities.requestFormHandle.list

import id.my.xtend.complaint.entities.Form
import id.my.xtend.complaint.entities.Me
import id.my.xtend.complaint.libraries.Support
import id.my.xtend.complaint.requests.RequestClient
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.realm.Realm
import io.realm.Sort

class HandleRequestFormListInteractor(var output: HandleRequestFormListContracts.InteractorOutput?): HandleRequestFormListContracts.Interactor {

    override fun unregister() {
        output = null
    }

    override fun getLocalMe() {
        val realm = Realm.getDefaultInstance()
        // copyFromRealm detaches the record so it stays readable after realm.close below; me is
        // null when no user is stored.
        val me = realm.where(Me::class.java).findFirst()?.let { realm.copyFromRealm(it) }
        realm.close()
        output?.onLocalMe(me)
    }

    override fun onLocalData(requestedBy: String?) {
        val realm = Realm.getDefaultInstance()
        // The uuid filter is added only when requestedBy is non-null, otherwise all cached forms
        // are returned.
        val forms = realm.where(Form::class.java)
            .apply { if (requestedBy != null) equalTo("requestedBy.uuid", requestedBy) }
            .sort("createdAt", Sort.DESCENDING)
            .findAll()
        if(forms != null){
            // Cached data is reported as page 1 with no next page, and the copy is made before
            // realm.close.
            output?.gotData(realm.copyFromRealm(forms), 1, false)
        }else{
            output?.gotData(null, 1, false)
        }
        realm.close()
    }

    override fun getOnlineData(page: Int, requestedBy: String?) {
        // The request runs on the single scheduler and its results arrive on the main thread.
        RequestClient().requestFormService.getForms(page, requestedBy)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.single())
            .subscribe({
                // If the response has no embedded forms, gotData is called with an empty list and no next page.
                it.embedded?.forms?.let { it2 ->
                    val realmData = Realm.getDefaultInstance()
                    realmData.executeTransaction { transaction ->
                        transaction.insertOrUpdate(it2)
                    }
                    realmData.close()
                    // The next-page flag is true while page is below pageCount: page 2 of 3 gives
                    // true and page 3 of 3 gives false. A missing count counts as 0, giving false.
                    output?.gotData(it2, page, (it.page ?: 0) < (it.pageCount ?: 0))
                } ?: output?.gotData(emptyList(), page, false)
            },{
                it.printStackTrace()
                // The error is turned into a title and message for the screen's dialog.
                val errors = Support.handleErrors(it)
                output?.onFailed(errors.title, errors.message)
            })
    }

}
