/*
 * Presenter for the date screen that also serves as its interactor's output. It creates a
 * DateInteractor wired back to itself. In onCreate it builds a DateRouter only if the view
 * supplies an Activity. onDestroy clears the view, then unregisters and drops the interactor and
 * the router.
 */
package id.my.xtend.complaint.fragments.dateTime.date

import android.app.Activity
import android.os.Bundle
import id.my.xtend.complaint.fragments.dateTime.date.DateContracts.Presenter

class DatePresenter(var view: DateContracts.View?) : DateContracts.Presenter, DateContracts.InteractorOutput {
    var interactor: DateContracts.Interactor?
    var router: DateContracts.Router? = null

    init {
        this.interactor = DateInteractor(this)
    }

    override fun onPause() {
        super<Presenter>.onPause()
    }
    override fun onResume() {
        super<Presenter>.onResume()
    }
    override fun onCreate(bundle: Bundle?) {
        super<Presenter>.onCreate(bundle)
        // If the context is missing or is not an Activity, the router stays null.
        val act = this.view?.getActivityContext() as? Activity
        if (act != null) {
            this.router = DateRouter(act)
        }
    }

    override fun onDestroy() {
        this.view = null
        this.interactor?.unregister()
        this.interactor = null
        this.router?.unregister()
        this.router = null
    }
}
