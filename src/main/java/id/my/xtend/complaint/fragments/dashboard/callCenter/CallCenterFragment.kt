/*
 * Hosts the call center screen. It inflates the layout and forwards lifecycle events to a
 * presenter that is built with this fragment as its view. The presenter is dropped once the
 * fragment is destroyed.
 */
package id.my.xtend.complaint.fragments.dashboard.callCenter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import id.my.xtend.complaint.R
import id.my.xtend.complaint.base.BaseFragment

class CallCenterFragment : BaseFragment(), CallCenterContracts.View {
    /**
     * Nullable so onDestroy can release it; every later lifecycle call uses ?. and does nothing.
     */
    var presenter: CallCenterContracts.Presenter? = CallCenterPresenter(this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_call_center, container, false)
    }

    override fun onResume() {
        super.onResume()
        presenter?.onResume()
    }

    override fun onPause() {
        // The presenter pauses before the base fragment does, the reverse of onResume, where it
        // resumes after.
        presenter?.onPause()
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter?.onDestroy()
        presenter = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Called once the view exists, so the presenter can ask this view for its activity
        // context.
        presenter?.onCreate()
    }

}
