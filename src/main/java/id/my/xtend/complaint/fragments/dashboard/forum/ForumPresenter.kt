/*
 * Links the forum view to an interactor, created at construction, and a router. The router is
 * built in onCreate only when the view's context is an Activity.
 */
package id.my.xtend.complaint.fragments.dashboard.forum

import android.app.Activity
import android.os.Bundle

class ForumPresenter(var view: ForumContracts.View?) : ForumContracts.Presenter, ForumContracts.InteractorOutput {

    var router: ForumContracts.Router? = null
    var interactor: ForumContracts.Interactor? = ForumInteractor(this)

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        val context = view?.getActivityContext()
        if (context is Activity) {
            router = ForumRouter(context)
        }
    }

    override fun onDestroy() {
        // The view is cleared first, and each collaborator is unregistered before its reference is
        // dropped.
        view = null

        interactor?.unregister()
        interactor = null

        router?.unregister()
        router = null
    }

}
