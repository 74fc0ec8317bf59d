/*
 * Links the guard-call view to an interactor made at construction and to a router made in
 * onCreate. On destroy, it releases all three so that none keeps a reference back.
 */
package id.my.xtend.complaint.fragments.dashboard.guardCall

import android.app.Activity
import android.os.Bundle

class GuardCallPresenter(view: GuardCallContracts.View) : GuardCallContracts.Presenter,
    GuardCallContracts.InteractorOutput {

  var view: GuardCallContracts.View? = view
  /**
   * Passing this makes the presenter the interactor's output.
   */
  var interactor: GuardCallContracts.Interactor? = GuardCallInteractor(this)
  var router: GuardCallContracts.Router? = null

  override fun onPause() {
    super.onPause()
  }

  override fun onResume() {
    super.onResume()
  }

  override fun onCreate(bundle: Bundle?) {
    super.onCreate(bundle)
    // The router needs an Activity; skip it when the view has none
    (view?.getActivityContext() as? Activity)?.let { router = GuardCallRouter(it) }
  }

  override fun onDestroy() {
    view = null
    // The interactor and router are unregistered before being nulled, so each can first drop its
    // own references.
    interactor?.unregister()
    interactor = null
    router?.unregister()
    router = null
  }
}
