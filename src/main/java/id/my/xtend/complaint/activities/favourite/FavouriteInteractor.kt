/*
 * Loads favourites either from the default Realm database or from the favourites web service, and
 * hands each result back to the presenter through the output callback. Online pages are stored in
 * Realm with insert-or-update before being reported, so a later local load sees them. Errors are
 * turned into a title and message by Support.handleErrors. Once unregister clears output, results
 * that still arrive are dropped.
 */
package id.my.xtend.complaint.activities.favourite

import id.my.xtend.complaint.entities.Favourites
import id.my.xtend.complaint.libraries.Support
import id.my.xtend.complaint.requests.RequestClient
import id.my.xtend.complaint.requests.favourites.FavouritesResult

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import io.realm.Realm

class FavouriteInteractor(var output: FavouriteContract.InteractorOutput?)
    : FavouriteContract.Interactor {

    // Unregister from temporary callback to presenter
    override fun unregister() {

        // Dispose the output callback to presenter
        output = null

    }

    override fun fetchLocalData() {

        val realm = Realm.getDefaultInstance()

        // copyFromRealm detaches the objects so they stay usable after the Realm is closed on the
        // next line.
        val data = realm.copyFromRealm(realm.where(Favourites::class.java).findAll())
        realm.close()

        // page 1, page count 1
        output?.onDataFethed(data.toMutableList(), 1, 1)

    }

    override fun fetchOnlineData(page: Int) {

        // Build call object and subscribe
        val call = RequestClient()
                .favouritesService
                .getAllFavouriteList(page)

        call.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.single())
                .subscribe(object : Consumer<FavouritesResult> {

            override fun accept(result: FavouritesResult) {

                // Retrieve realm default instance object
                val realm = Realm.getDefaultInstance()

                // Insert or update fetched data to local database
                val data = result.embedded?.visitors

                // When the response has no embedded visitors, nothing is stored or reported.
                if (data != null) {

                    realm.executeTransaction(object : Realm.Transaction {
                        override fun execute(realm: Realm) {

                            // Insert or update favourite data to local database
                            realm.insertOrUpdate(data)

                            // Missing page fields fall back to 1, which the presenter reads as the
                            // first and only page.
                            output?.onDataFethed(data,
                                    result.page ?: 1, result.pageCount ?: 1)

                        }
                    })

                }

                realm.close()

            }
        }, object : Consumer<Throwable> {

            override fun accept(t: Throwable) {

                t.printStackTrace()

                val errors = Support.handleErrors(t)

                output?.onFailed(errors.title, errors.message)

            }

        })

    }

}
