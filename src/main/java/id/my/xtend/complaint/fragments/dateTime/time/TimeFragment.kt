/*
 * Shows the time layout and passes each lifecycle step on to its presenter: create once the view
 * exists, then resume, pause and destroy.
 */
package id.my.xtend.complaint.fragments.dateTime.time

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import id.my.xtend.complaint.R
import id.my.xtend.complaint.base.BaseFragment

class TimeFragment : BaseFragment(), TimeContracts.View {
    /**
     * Created together with the fragment and set to null on destroy, so any later call through ?.
     * does nothing.
     */
    var presenter: TimeContracts.Presenter? = TimePresenter(this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_time, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter?.onCreate()
    }

    override fun onResume() {
        super.onResume()
        presenter?.onResume()
    }

    override fun onPause() {
        // The presenter pauses before the fragment itself does.
        presenter?.onPause()
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The presenter is destroyed after super, then dropped so the fragment no longer holds it.
        presenter?.onDestroy()
        presenter = null
    }
}
