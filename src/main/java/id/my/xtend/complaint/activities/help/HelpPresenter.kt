/*
 * Presents the help screen with no logic of its own beyond wiring. onCreate builds a router when
 * the view's context is an Activity, and onDestroy releases view, interactor and router.
 */
package id.my.xtend.complaint.activities.help

import android.app.Activity
import android.os.Bundle

class HelpPresenter(view: HelpContracts.View?) : HelpContracts.Presenter, HelpContracts.InteractorOutput {

    var router: HelpContracts.Router? = null
    var view: HelpContracts.View? = view
    var interactor: HelpContracts.Interactor? = HelpInteractor(this)

    override fun onCreate(savedInstance: Bundle?) {
        super.onCreate(savedInstance)
        var activity: Activity? = null

        val vContext = view?.getActivityContext()
        if (vContext != null && vContext is Activity)
            activity = vContext

        // A context that is not an Activity leaves router null.
        if (activity != null)
            router = HelpRouter(activity)

    }

    override fun onDestroy() {
        view = null
        interactor?.unregister()
        interactor = null
        router?.unregister()
        router = null
    }
}
