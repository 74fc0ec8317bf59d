/*
 * Fetches one page of visitors from the visitor service, caches it in the default Realm, and
 * reports the list and paging state to the presenter through InteractorOutput. The request runs on
 * the single-thread scheduler, but results and errors are delivered on the Android main thread.
 * Once unregister clears output, those results are dropped.
 */
package id.my.xtend.complaint.fragments.visitorList

import id.my.xtend.complaint.entities.Visitor
import id.my.xtend.complaint.fragments.visitorList.VisitorsContracts.Interactor
import id.my.xtend.complaint.fragments.visitorList.VisitorsContracts.InteractorOutput
import id.my.xtend.complaint.libraries.Support
import id.my.xtend.complaint.requests.RequestClient
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.realm.Realm

class VisitorsInteractor(var output: InteractorOutput?): Interactor {
    override fun unregister() {
        output = null
    }

    override fun fetchVisitorList(page: Int) {
        RequestClient().visitorService.getAllVisitorList(page)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.single())
            .unsubscribeOn(Schedulers.single())
            .subscribe({
                val visitorList = arrayListOf<Visitor>()
                // A response without an embedded visitor list skips all Realm work, including the
                // page-1 clear, and the presenter receives an empty list.
                it.embedded?.visitors?.let { visitors ->
                    // The first page replaces the cached visitors
                    if(page == 1){
                        Realm.getDefaultInstance().apply {
                            executeTransaction {
                                delete(Visitor::class.java)
                            }
                            close()
                        }
                    }
                    visitorList.addAll(visitors)
                    // Each Realm instance is opened and closed around its own transaction on the
                    // main thread, so no instance outlives this callback.
                    Realm.getDefaultInstance().apply {
                        executeTransaction { db ->
                            db.insertOrUpdate(visitors)
                        }
                        close()
                    }
                }
                // The more-pages flag is true only while the response page is below pageCount. For
                // example, page 2 of 3 gives true, 3 of 3 gives false, and missing values become 0
                // >= 0, which gives false.
                output?.onVisitorFetched(
                    visitorList,
                    page,
                    !((it.page ?: 0) >= (it.pageCount ?: 0)),
                    it.pageCount ?: 0
                )
            }, {
                it.printStackTrace()
                // Support.handleErrors turns the throwable into the title and message shown by the
                // presenter's dialog.
                val error = Support.handleErrors(it)
                output?.let { f ->
                    f.failed(error.title, error.message)
                }
            })
    }


}
