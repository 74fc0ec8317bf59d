/*
 * Loads a visitor by uuid, first from the default Realm and then from the network, and reports
 * each result to its output. Network results are delivered on the Android main thread, where the
 * received visitor is also written to Realm before the output is told on completion.
 */
package id.my.xtend.complaint.activities.favouriteDetail

import id.my.xtend.complaint.entities.Visitor
import id.my.xtend.complaint.libraries.Support
import id.my.xtend.complaint.requests.RequestClient

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.realm.Realm

class FavouriteDetailInteractor(var output: FavouriteDetailContracts.InteractorOutput?) :
        FavouriteDetailContracts.Interactor {

    override fun fetchLocalData(online: Boolean, uuid: String?) {
        val realm = Realm.getDefaultInstance()
        // The unmanaged copy stays readable after the Realm is closed on the next line; with no
        // match, fav is null.
        val fav = realm.where(Visitor::class.java).equalTo("uuid", uuid).findFirst()?.let { realm.copyFromRealm(it) }
        realm.close()
         output?.onLocalData(fav, online, uuid)
    }

    override fun fetchOnlineData(uuid: String?) {
        var fav: Visitor? = null
        RequestClient().visitorByUuidService.getVisitorType(uuid!!)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.single())
                .subscribe({

                    // Kept so the completion handler can report the last visitor received; if none
                    // arrives, it reports null.
                    fav = it
                    val realm = Realm.getDefaultInstance()
                    realm.executeTransaction { db: Realm ->

                        db.insertOrUpdate(it)
                    }
                    realm.close()
                },
                        {
                            it.printStackTrace()

                            val err = Support.handleErrors(it)

                            output?.onDataFetchedFailed(err.title, err.message)

                        },
                        {
                            output?.onOnlineData(fav)
                        }
                )
    }

    override fun unregister() {
        output = null
    }
}
