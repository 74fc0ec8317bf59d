/*
 * Loads the signed-in user and that user's request forms from the local Realm database, and
 * fetches pages of forms from the server. Server forms are written to Realm before being passed
 * on. Every result goes to the output callback, and calls that finish after unregister clears it
 * are dropped. The presenter calls getLocalMe first, then getLocalRequests with the user's uuid.
 */
package id.my.xtend.complaint.activities.requestForm.history

import id.my.xtend.complaint.entities.Form
import id.my.xtend.complaint.entities.Me
import id.my.xtend.complaint.libraries.Support
import id.my.xtend.complaint.requests.RequestClient

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.realm.Realm
import io.realm.Sort

class HistoryRequestInteractor(var output: HistoryRequestContracts.InteractorOutput?) : HistoryRequestContracts.Interactor{

    override fun unregister() {
        output = null
    }

    override fun getLocalRequests(requestedBy: String?) {
        val real = Realm.getDefaultInstance()
        val complains = real.where(Form::class.java)
                .equalTo("requestedBy.uuid", requestedBy)
                .sort("createdAt", Sort.DESCENDING)
                .findAll()?.let {
                    // Copying detaches the results from Realm, so they stay usable after the
                    // instance is closed below.
                    real.copyFromRealm(it)
                } ?: run {
                    null
                }
        real.close()

        complains?.let {
            // Cached forms are reported as page 1 with no next page.
            output?.onItemAvailable(it, 1, false)
        }
    }

    override fun getLocalMe() {
        val realm = Realm.getDefaultInstance()
        val me = realm
                .where(Me::class.java)
                .findFirst()?.let { realm.copyFromRealm(it) }
        realm.close()

        output?.onLocalMe(me)
    }

    override fun getOnlineData(page: Int, requestedBy: String?) {
        RequestClient().requestFormService
                .getForms(page, requestedBy)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.single())
                .unsubscribeOn(Schedulers.single())
                .subscribe({ data ->
                    data.embedded?.forms?.let {
                        // Saving before reporting means a later local read shows the fetched
                        // forms.
                        Realm.getDefaultInstance().run {
                            executeTransaction { _ ->
                                insertOrUpdate(it)
                            }
                            close()
                        }

                        // More pages exist while page is less than pageCount, and a null on either
                        // side counts as 0. For example, page 2 of 3 gives true, and a missing
                        // pageCount gives false.
                        output?.onItemAvailable(it, page, (data.page ?: 0) < (data.pageCount ?: 0))
                    } ?: output?.onItemAvailable(emptyList(), page, false)
                }, { e ->
                    e.printStackTrace()
                    // The error is turned into a title and message for the view's dialog.
                    Support.handleErrors(e).let {
                        output?.onFailed(it.title, it.message)
                    }
                })

    }
}
