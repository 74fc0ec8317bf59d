/*
 * Shows the forum layout and forwards the fragment's lifecycle events to its presenter. The
 * presenter is set up after the view exists and is released when the fragment is destroyed.
 */
package id.my.xtend.complaint.fragments.dashboard.forum

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import id.my.xtend.complaint.R
import id.my.xtend.complaint.base.BaseFragment

class ForumFragment: BaseFragment(), ForumContracts.View {

    /**
     * Nulled in onDestroy, so any later lifecycle call is skipped.
     */
    var presenter :  ForumContracts.Presenter? = ForumPresenter(this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Passing false leaves attaching the inflated layout to the fragment machinery.
        return inflater.inflate(R.layout.fragment_forum, container, false)
    }

    override fun onResume() {
        super.onResume()
        presenter?.onResume()
    }

    override fun onPause() {
        // The presenter pauses before the superclass, the reverse of onResume's order.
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
        presenter?.onCreate()
    }
}
