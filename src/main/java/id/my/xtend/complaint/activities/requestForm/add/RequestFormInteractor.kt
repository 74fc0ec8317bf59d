/*
 * Loads form categories from the local Realm store and from the remote form service, and posts new
 * forms, reporting results to the nullable output. Network calls subscribe on a single background
 * scheduler and observe on the Android main thread, so Realm writes and output callbacks run on
 * the main thread. Fetched categories and the form response are upserted into Realm. Success is
 * signalled only from onComplete, and errors pass through Support.handleErrors to failed.
 */
package id.my.xtend.complaint.activities.requestForm.add

import id.my.xtend.complaint.entities.FormCategory
import id.my.xtend.complaint.libraries.Support
import id.my.xtend.complaint.requests.RequestClient

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.realm.Realm

import okhttp3.MultipartBody
import okhttp3.RequestBody

class RequestFormInteractor(
    var output: RequestFormContracts.InteractorOutput?
) : RequestFormContracts.Interactor {
    /**
     * Requests still in flight keep writing to Realm after this, but their callbacks reach nothing
     * because every output call is a safe call.
     */
    override fun unregister() {
        output = null
    }

    override fun fetchLocalCategory() {
        val realm = Realm.getDefaultInstance()
        val results = realm.where(FormCategory::class.java).findAll()
        val listCategory = ArrayList<FormCategory>()
        results.forEach {
            // copyFromRealm makes detached copies, because objects taken straight from results
            // become invalid once realm.close() runs below.
            listCategory.add(realm.copyFromRealm(it))
        }
        realm.close()

        output?.gotLocalCategories(listCategory)
    }

    override fun fetchOnlineCategory() {
        val listCategory = ArrayList<FormCategory>()

        RequestClient()
            .requestFormService
            .getFormCategories("order", 1)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.single())
            .subscribe(
                { response ->
                    val realm = Realm.getDefaultInstance()

                    // Cache every fetched category locally
                    response.embedded?.formCategories?.forEach {
                        // The list is filled as items are cached, but output receives it only in
                        // the completion callback.
                        listCategory.add(it)

                        realm.executeTransaction { db ->
                            db.insertOrUpdate(it)
                        }
                    }

                    realm.close()
                },
                { t ->
                    t.printStackTrace()

                    val error = Support.handleErrors(t)
                    output?.failed(error.title, error.message)
                },
                {
                    // If the response has no embedded categories, an empty list is still
                    // delivered.
                    output?.gotOnlineCategories(listCategory)
                }
            )
    }

    override fun submitForm(
        customerUuid: String,
        title: String,
        categoryUuid: String,
        note: String
    ) {
        // Each field becomes its own form-data part; postForm takes them as title, note, category,
        // customer, not in this method's parameter order.
        val requestBodyCustomer = RequestBody.create(MultipartBody.FORM, customerUuid)
        val requestBodyTitle = RequestBody.create(MultipartBody.FORM, title)
        val requestBodyNote = RequestBody.create(MultipartBody.FORM, note)
        val requestBodyCategory = RequestBody.create(MultipartBody.FORM, categoryUuid)

        RequestClient()
            .requestFormService
            .postForm(requestBodyTitle, requestBodyNote, requestBodyCategory, requestBodyCustomer)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.single())
            .subscribe(
                { response ->
                    val realm = Realm.getDefaultInstance()
                    // insertOrUpdate replaces any stored record with the same primary key.
                    realm.executeTransaction { db ->
                        db.insertOrUpdate(response)
                    }
                    realm.close()
                },
                { t ->
                    t.printStackTrace()

                    val error = Support.handleErrors(t)
                    output?.failed(error.title, error.message)
                },
                {
                    output?.onSubmitSuccess()
                }
            )
    }
}
