/*
 * Loads favourites from the local Realm store and from the remote favourites service, and deletes
 * one remotely, passing each result or error to the attached output. Remote pages are copied into
 * Realm, and page 1 first clears the cache, so a later local fetch shows the pages last
 * downloaded. Network calls subscribe on a single background scheduler and deliver results on the
 * Android main thread. After unregister, output is null, so later results are dropped.
 */
package id.my.xtend.complaint.fragments.favorite

import id.my.xtend.complaint.entities.Favourites
import id.my.xtend.complaint.fragments.favorite.FavoriteContracts.Interactor
import id.my.xtend.complaint.fragments.favorite.FavoriteContracts.InteractorOutput
import id.my.xtend.complaint.libraries.Support
import id.my.xtend.complaint.requests.RequestClient
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.realm.Realm

/**
 * output is nullable so unregister can detach it while requests are still in flight.
 */
class FavoriteInteractor(var output: InteractorOutput?) : Interactor {

    override fun unregister() {
        output = null
    }

    override fun fetchLocalList() {
        val realm = Realm.getDefaultInstance()

        var list = arrayListOf<Favourites>()
        val hasil = realm.where(Favourites::class.java).findAll()
        if (hasil != null) {
            // copyFromRealm returns detached objects, so the list stays usable after the instance
            // is closed below.
            list = realm.copyFromRealm(hasil) as ArrayList<Favourites>
        }
        realm.close()

        // Local results are reported as page 1 with no next page, so the receiver treats them as a
        // full replacement list.
        output?.onFavFetched(list, 1, false)
    }

    override fun fetchFavList(page: Int) {
        val requestService = RequestClient()
        val favouritesService = requestService.favouritesService

        favouritesService.getAllFavouriteList(page)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.single())
                .subscribe({ dataResults ->
                    val list: MutableList<Favourites> = arrayListOf()
                    val favourites: List<Favourites>? = dataResults.embedded?.visitors
                    // Without embedded visitors, nothing is cached and an empty list is reported.
                    if (favourites != null) {
                        // The first page replaces the locally cached favourites
                        if (page == 1) {
                            val realm = Realm.getDefaultInstance()
                            realm.executeTransaction {
                                // Clearing before inserting page 1 means a refresh drops
                                // favourites the server no longer returns; later pages only add or
                                // update rows.
                                realm.delete(Favourites::class.java)
                            }
                            realm.close()
                        }
                        list.addAll(favourites)
                        val realm = Realm.getDefaultInstance()
                        realm.executeTransaction {
                            it.insertOrUpdate(favourites)
                        }
                        realm.close()
                    }

                    // The next-page flag is true while page is below pageCount: page 2 of 3 gives
                    // true, and page 3 of 3 gives false.
                    output?.onFavFetched(list, page, dataResults.page!! < dataResults.pageCount!!)
                }, { throwable ->
                    throwable.printStackTrace()
                    // Support turns the throwable into a title and message for the output to show.
                    val errors = Support.handleErrors(throwable)
                    output?.failed(errors.title, errors.message)
                })
    }

    override fun deleteFav(fav: Favourites) {
        val requestService = RequestClient()
        val favouritesService = requestService.favouritesService

        favouritesService.deleteFav(fav.uuid!!)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.single())
                .subscribe({ dataResults ->
                    output?.onFavDeleted(fav)
                }, { throwable ->
                    throwable.printStackTrace()
                    val errors = Support.handleErrors(throwable)
                    output?.failed(errors.title, errors.message)
                })
    }
}
