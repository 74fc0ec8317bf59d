/*
 * Inflates the guard layout and forwards its lifecycle to a presenter that it builds with itself
 * as the view. Resume, pause, view creation and destroy each reach the presenter, which is then
 * nulled so that later calls do nothing.
 */
package id.my.xtend.complaint.fragments.dashboard.guardCall

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import id.my.xtend.complaint.R
import id.my.xtend.complaint.base.BaseFragment

class GuardCallFragment : BaseFragment(), GuardCallContracts.View {

  var presenter: GuardCallContracts.Presenter? = GuardCallPresenter(this)

  override fun onResume() {
    super.onResume()
    presenter?.onResume()
  }

  override fun onPause() {
    // The presenter pauses before the base fragment does.
    presenter?.onPause()
    super.onPause()
  }

  override fun onDestroy() {
    super.onDestroy()
    presenter?.onDestroy()
    presenter = null
  }

  override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // The view exists by now, so the presenter's onCreate can ask it for an Activity to build the
    // router.
    presenter?.onCreate()

  }

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): android.view.View? {
    // Passing false leaves adding the view to the container to the fragment manager.
    return inflater.inflate(R.layout.fragment_guard, container, false)
  }

}
