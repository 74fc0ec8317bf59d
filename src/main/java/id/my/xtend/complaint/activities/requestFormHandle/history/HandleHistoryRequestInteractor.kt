/*
 * Loads the signed-in user and the request forms from the local Realm database and fetches paged
 * forms from the server, reporting each result through the nullable output. Realm results are
 * copied out with copyFromRealm before the instance is closed, so the receiver gets detached
 * objects it can keep using. Server pages are written into Realm with insertOrUpdate before being
 * passed on, so later local reads include them. After unregister, output is null and any late
 * callback does nothing.
 */
package id.my.xtend.complaint.activities.requestFormHandle.history

import id.my.xtend.complaint.entities.Form
import id.my.xtend.complaint.entities.Me
import id.my.xtend.complaint.libraries.Support
import id.my.xtend.complaint.requests.RequestClient

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.realm.Realm
import io.realm.Sort

class HandleHistoryRequestInteractor(var output: HandleHistoryRequestContracts.InteractorOutput?) : HandleHistoryRequestContracts.Interactor {
    override fun unregister() {
        this.output = null
    }

    override fun getLocalMe() {
        val realm = Realm.getDefaultInstance()
        val me = realm.where(Me::class.java).findFirst()
        output?.onLocalMe(me?.let { realm.copyFromRealm(it) })
        realm.close()
    }

    override fun getLocalRequests(requestedBy: String?) {
        val realm = Realm.getDefaultInstance()
        // With a null requestedBy no filter is added, so every stored form is returned, newest
        // createdAt first.
        val forms = realm.where(Form::class.java)
                .apply { if (requestedBy != null) equalTo("requestedBy.uuid", requestedBy) }
                .sort("createdAt", Sort.DESCENDING)
                .findAll()

        if (forms != null) {
            val result = realm.copyFromRealm(forms)
            // Stored forms are reported as page 1 with no next page, so only a server response can
            // enable further paging.
            output?.onItemAvailable(result, 1, false)
        }
        realm.close()
    }

    override fun getOnlineData(page: Int, requestedBy: String?) {
        RequestClient()
                .requestFormService
                .getForms(page, requestedBy)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.single())
                .unsubscribeOn(Schedulers.single())
                .subscribe({ collection ->
                    val forms = collection.embedded?.forms
                    // When the response has no embedded forms, nothing is stored and output gets an
                    // empty list with no next page.
                    if (forms != null) {
                        val realm = Realm.getDefaultInstance()
                        realm.executeTransaction { t ->
                            t.insertOrUpdate(forms)
                        }
                        realm.close()
                        // More pages exist when page is below pageCount: page 2 of 3 gives true,
                        // while a missing pageCount counts as 0, so page 3 gives false.
                        output?.onItemAvailable(forms, page, ((collection.page ?: 0) < (collection.pageCount ?: 0)))
                    } else output?.onItemAvailable(emptyList(), page, false)
                }, {
                    it.printStackTrace()
                    // The throwable is turned into a title and message that the output shows as a
                    // dialog.
                    val error = Support.handleErrors(it)
                    output?.onFailed(error.title, error.message)
                })
    }
}
