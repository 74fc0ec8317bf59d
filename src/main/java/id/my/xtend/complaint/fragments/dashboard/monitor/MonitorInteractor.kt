/*
 * Loads dashboard data for the monitor screen and reports each result to the presenter through the
 * output callbacks. Ads and statistics come from the network: each request runs on a single
 * background scheduler, and its results are delivered on the main thread. The current user and the
 * module list are read from the default Realm. Once unregister clears the output, later results go
 * nowhere instead of reaching a destroyed presenter.
 */
package id.my.xtend.complaint.fragments.dashboard.monitor

import id.my.xtend.complaint.entities.Ads
import id.my.xtend.complaint.entities.Me
import id.my.xtend.complaint.entities.Module
import id.my.xtend.complaint.entities.Statistics
import id.my.xtend.complaint.libraries.Support
import id.my.xtend.complaint.requests.RequestClient
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.realm.Realm

class MonitorInteractor (var output: MonitorContracts.InteractorOutput?) :
        MonitorContracts.Interactor{

    override fun unregister() {
        output = null
    }

    override fun fetchOnlineAds(page: Int) {
        // Elements from every emission are gathered here, and the whole list is handed over only
        // when the stream completes; an error reports failure instead and never sends the partial
        // list.
        val adses = ArrayList<Ads>()
        RequestClient().adsService
                .getAds()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.single())
                .subscribe({
                    val embedded = it.embedded
                    val ads = embedded?.ads
                    if (ads != null) {
                        for (element in ads) {
                            adses.add(element)
                        }
                    }
                },{
                    it.printStackTrace()
                    // handleErrors turns the throwable into a title and message pair, which the
                    // presenter shows unchanged.
                    val message = Support.handleErrors(it)
                    output?.onFetchFailed(message.title, message.message)
                }, {
                    output?.onFetchSuccess(adses)
                })
    }

    override fun getMe() {
        val realm = Realm.getDefaultInstance()
        val local = realm.where<Me>(Me::class.java).findFirst()
        // copyFromRealm detaches the object so it stays readable after the Realm is closed on the
        // next line; when no user is stored, null is reported.
        val me = if (local != null) realm.copyFromRealm(local) else null
        realm.close()
        output?.onGetMe(me)
    }

    override fun onGetAllowedModules() {
        val realm = Realm.getDefaultInstance()
        val localModule = realm.where<Module>(Module::class.java).findAll()
        // An empty result means the stored account has no modules, which is reported through the
        // same failure callback that network errors use.
        if (localModule.isNotEmpty()){
            output?.gotAllowdModules(localModule)
        }else{
            output?.onFetchFailed("Error","This account doesn't have any privilege, please relogin and try again or contact your administrator for this issue.")
        }
    }

    override fun fetchStatistics() {
        lateinit var stats: Statistics
        RequestClient().statisticsService
                .getStatistics()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.single())
                .subscribe({
                    // A null emission leaves stats as it was, so completion delivers the last
                    // non-null value received.
                    if (it != null){
                        stats = it
                    }
                },{
                    it.printStackTrace()
                    val message = Support.handleErrors(it)
                    output?.onFetchFailed(message.title, message.message)
                }, {
                    output?.onFetchStatisticSuccess(stats)
                })
    }
}
