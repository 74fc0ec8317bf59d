/*
 * Shows a panic alert's detail in two steps: prepareDetail asks the interactor for the locally
 * stored record with the online flag set, and after gotOfflineData hands it to the view, a network
 * fetch follows if a connection exists. The interactor is built at construction, but the router
 * exists only after onCreate finds an Activity behind the view. onDestroy drops the view,
 * interactor and router, so callbacks that arrive later reach no view.
 */
package id.my.xtend.complaint.activities.panicDetail

import android.app.Activity
import android.content.Context
import android.os.Bundle

import id.my.xtend.complaint.R
import id.my.xtend.complaint.entities.Emergency
import id.my.xtend.complaint.entities.PanicAlertLocation
import id.my.xtend.complaint.libraries.Support

class PanicDetailPresenter(var view: PanicDetailContracts.View?) :
    PanicDetailContracts.Presenter,
    PanicDetailContracts.InteractorOutput {

    var router: PanicDetailContracts.Router? = null
    var interactor: PanicDetailContracts.Interactor? = null

    /**
     * Keeps the requested id so prepareOnlineData can pass it to the online fetch once the offline
     * callback has run.
     */
    var uuids: String? = null

    init {
        interactor = PanicDetailInteractor(this)
    }


    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        val activity = view?.getActivityContext() as? Activity
        activity?.let {
            router = PanicDetailRouter(it)
        }
    }

    override fun onDestroy() {
        view = null

        interactor?.unregister()
        interactor = null

        router?.unregister()
        router = null
    }

    override fun prepareDetail(uuid: String) {
        this.uuids = uuid
        this.interactor?.getOfflineDetail(uuid, true)
    }

    private fun prepareOnlineData(){
        view?.getActivityContext()!!.let {
            if (Support.isNetworkConnected(it)){
                this.interactor?.getOnlineDetail(uuids!!)
            } else {
                view?.showError(it.getString(R.string.error),
                    it.getString(R.string.no_internet_connection))
            }
        }

    }

    override fun gotOfflineData(panic: Emergency?, online: Boolean) {
        if (panic !=null){
            view?.fetchDetail(panic, null)
        }

        // Online data is requested only after the stored record is handled, so that record shows
        // first and gotOnlineData then calls fetchDetail again with the guard location.
        if (online) this.prepareOnlineData()
    }

    override fun gotOnlineData(panic: Emergency, guardLocation: PanicAlertLocation?) {
        if (panic != null) view?.fetchDetail(panic, guardLocation)
    }

    override fun failed(title: String?, message: String?) {
        view?.showError(title, message)
    }

}
