/*
 * Reads cached facilities from the default Realm sorted by name, and fetches one remote page,
 * stores it in Realm and reports it. Results and errors go to output, which unregister sets to
 * null so later callbacks are dropped. Each method opens its own Realm instance and closes it
 * before returning.
 */
package id.my.xtend.complaint.activities.bookingFacility.facilityList

import id.my.xtend.complaint.entities.ListFacilities
import id.my.xtend.complaint.libraries.Support
import id.my.xtend.complaint.requests.RequestClient
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.realm.Realm

class FacilityListInteractor(interactorOutput: FacilityListContracts.InteractorOutput?):
    FacilityListContracts.Interactor {
    /* Variable */
    var output: FacilityListContracts.InteractorOutput? = interactorOutput

    override fun unregister() {
        output = null
    }

    override fun getLocalData(online: Boolean) {
        val realm = Realm.getDefaultInstance()
        realm.where(ListFacilities::class.java).sort("name").findAll()?.apply {
            // The copy is detached from Realm, so the list stays usable after realm.close.
            val data = realm.copyFromRealm(this)
            output?.onLocalData(ArrayList(data), online)
        }
        realm.close()
    }

    override fun onFetchingData(page: Int) {
        // The request subscribes on the shared single-thread scheduler, and results, Realm writes
        // and output calls run on the main thread.
        RequestClient().facilitiesService
            .getFacilities(page)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.single())
            .subscribe({ result ->
                val realm = Realm.getDefaultInstance()

                result.embedded?.facilities?.let { facilities ->
                    realm.executeTransaction {
                        // The page is written in one transaction before the output hears of it, so
                        // later local reads include it.
                        it.insertOrUpdate(result.embedded!!.facilities!!)
                    }

                    // A missing page or pageCount counts as 0, so page 2 of 5 gives isNext true
                    // and page 5 of 5 gives false.
                    output?.fetched(facilities, result.page ?: 0, (result.page ?: 0) < (result.pageCount ?: 0))
                } ?: kotlin.run {
                    // A response without embedded facilities is reported as a failure, not as an
                    // empty page.
                    output?.failed("Error", "Result is null.")
                }
                realm.close()
            }, { throwable ->
                throwable.printStackTrace()
                val errors = Support.handleErrors(throwable)
                output?.failed(errors.title, errors.message)
            })

    }
}
