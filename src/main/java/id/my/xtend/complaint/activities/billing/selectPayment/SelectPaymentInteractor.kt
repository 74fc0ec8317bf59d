/*
 * Loads payment methods either from the local Realm cache or from the remote service one page at a
 * time, and reports them to an InteractorOutput. Remote pages are written into Realm before they
 * are passed on, so later getLocalMethods calls include them. Request failures become a title and
 * message through Support.handleErrors. unregister sets the output to null, so results that arrive
 * later are dropped.
 */
package id.my.xtend.complaint.activities.billing.selectPayment

import id.my.xtend.complaint.entities.DialogContent
import id.my.xtend.complaint.entities.PaymentMethod
import id.my.xtend.complaint.libraries.Support
import id.my.xtend.complaint.requests.RequestClient
import id.my.xtend.complaint.requests.paymentMethod.PaymentMethodResponseCollection
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import io.realm.Realm
import io.realm.Sort

class SelectPaymentInteractor: SelectPaymentContracts.Interactor {

    var output : SelectPaymentContracts.InteractorOutput? = null

    constructor(output: SelectPaymentContracts.InteractorOutput?) {
        this.output = output
    }

    override fun unregister() {
        output = null
    }

    override fun getLocalMethods() {
        val realm = Realm.getDefaultInstance()
        // Newest first by createdAt.
        val collection = realm.where(PaymentMethod::class.java).sort("createdAt", Sort.DESCENDING).findAll()

        if (collection != null) {
            // copyFromRealm returns detached copies, so the list stays usable after realm.close
            // below.
            val methods = realm.copyFromRealm(collection)
            // Cached data is always reported as page 1 with no next page.
            output?.onItemAvailable(methods, 1, false)
        }
        realm.close()
    }

    override fun getOnlineData(page: Int) {
        val observable = RequestClient().paymentMethodService.getMethods(page)
        observable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.single())
            .subscribe(object : Consumer<PaymentMethodResponseCollection> {
                override fun accept(collection: PaymentMethodResponseCollection) {
                    val mixed = collection.embedded
                    val methods = mixed?.paymentMethods

                    // A response without embedded methods reports nothing to the output, neither
                    // success nor failure.
                    if (methods != null) {
                        val transact = Realm.getDefaultInstance()
                        transact.executeTransaction(object : Realm.Transaction {
                            override fun execute(realm: Realm) {
                                // insertOrUpdate overwrites rows whose primary key already exists
                                // and inserts the others.
                                realm.insertOrUpdate(methods)
                            }
                        })
                        transact.close()

                        // Example: page 2 with pageCount 5 gives isNext true. When page or
                        // pageCount is missing it counts as 0, so isNext becomes false when
                        // pageCount is missing.
                        output?.onItemAvailable(methods, page, (collection.page ?: 0) < (collection.pageCount ?: 0))
                    }
                }
            }, object : Consumer<Throwable> {
                override fun accept(throwable: Throwable) {
                    throwable.printStackTrace()
                    val content: DialogContent = Support.handleErrors(throwable)
                    output?.onFailed(content.title, content.message)
                }
            })
    }
}
