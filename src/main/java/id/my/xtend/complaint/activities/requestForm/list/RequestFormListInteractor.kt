/*
 * Loads request forms for one requester, either from the local Realm store or from the server, and
 * loads the stored user. Server results are written into Realm before being passed on. Every
 * result goes back through the output, which is null after unregister, so late results are
 * dropped.
 */
package id.my.xtend.complaint.activities.requestForm.list

import android.annotation.SuppressLint
import id.my.xtend.complaint.entities.Form
import id.my.xtend.complaint.entities.Me
import id.my.xtend.complaint.libraries.Support
import id.my.xtend.complaint.requests.RequestClient
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.realm.Realm
import io.realm.Sort

class RequestFormListInteractor(var output: RequestFormListContracts.InteractorOutput?) : RequestFormListContracts.Interactor {
    override fun unregister() {
        output = null
    }

    /**
     * Local forms are sorted newest first and always reported as page 1 with no next page, so the
     * presenter replaces its list with them.
     */
    override fun onLocalData(requestedBy: String?) {
        var realm = Realm.getDefaultInstance()
        val forms = realm.where(Form::class.java)
                .equalTo("requestedBy.uuid", requestedBy)
                .sort("createdAt", Sort.DESCENDING).findAll()

        forms?.let {
            // The forms are copied out of Realm so they can still be used after the instance
            // closes on the next line.
            var data = realm.copyFromRealm(forms)
            realm.close()
            output?.gotData(data, 1, false)
            return
        }

        realm.close()
        output?.gotData(null, 1, false)
    }

    override fun getLocalMe() {
        val realm = Realm.getDefaultInstance()
        // Only the first stored user is read, and it is copied out before the close; the output
        // receives null if none is stored.
        val me = realm.where(Me::class.java).findFirst()?.let { realm.copyFromRealm(it) }
        realm.close()
        output?.onLocalMe(me)
    }

    @SuppressLint("CheckResult")
    override fun getOnlineData(page: Int, requestedBy: String?) {
        // Results are delivered on the main thread, so the output can update the view directly.
        RequestClient().requestFormService.getForms(page = page, requestedBy = requestedBy)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.single())
                .subscribe({
                    val forms = it.embedded?.forms

                    // A response without forms gives gotData an empty list and no next page.
                    forms?.let { data ->
                        val realm = Realm.getDefaultInstance()
                        // Inserted or updated by primary key, so fetching the same page again
                        // overwrites rows instead of duplicating them.
                        realm.executeTransaction { realm.insertOrUpdate(data) }
                        realm.close()
                        // it here is the response, not the list. For example, page 2 of pageCount
                        // 3 gives 2 < 3, so a next page exists; missing counts default to 0 and
                        // give false.
                        output?.gotData(data, page, ((it.page ?: 0) < (it.pageCount ?: 0)))
                    } ?: output?.gotData(emptyList(), page, false)
                }, {
                    it.printStackTrace()
                    // Turns the throwable into a title and message for the view's dialog.
                    val error = Support.handleErrors(it)
                    output?.onFailed(error.title, error.message)
                })
    }
}
