/*
 * Links the date screen's view, interactor and router. The interactor is made at construction with
 * this presenter as its output, while the router is made only in onCreate, and only when the
 * view's context is an Activity. onDestroy unregisters the interactor and router and nulls all
 * three references, so the presenter's later null-checked calls through them are skipped.
 */
package id.my.xtend.complaint.activities.bookingFacility.facilityInputDate

import android.app.Activity
import android.os.Bundle

class FacilityInputeDatePresenter(view : FacilityInputeDateContracts.View?)
    : FacilityInputeDateContracts.Presenter,FacilityInputeDateContracts.InteractorOutput{

    var view : FacilityInputeDateContracts.View? = view
    var interactor : FacilityInputeDateContracts.Interactor? = FacilityInputeDateInteractor(this)
    var router : FacilityInputeDateContracts.Router? = null


    override fun onCreate(extra: Bundle?) {
        super.onCreate(extra)
        // as? gives null for any context that is not an Activity; the router then stays null, and
        // its unregister call in onDestroy is skipped.
        val activityContext = this.view?.getActivityContext() as? Activity
        if (activityContext != null) {
            router = FacilityInputeDateRouter(activityContext)
        }

    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroy() {
        view=null
        interactor?.unregister()
        interactor=null
        router?.unregister()
        router=null
    }


}
