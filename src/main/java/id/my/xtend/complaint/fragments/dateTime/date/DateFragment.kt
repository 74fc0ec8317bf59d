/*
 * Hosts the date screen. It inflates fragment_date, creates its DatePresenter at construction and
 * forwards lifecycle events to that presenter.
 */
package id.my.xtend.complaint.fragments.dateTime.date

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import id.my.xtend.complaint.R
import id.my.xtend.complaint.base.BaseFragment

class DateFragment : BaseFragment(), DateContracts.View {
    var presenter: DateContracts.Presenter? = null

    init {
        // The presenter is created in init, before any view exists, so it is ready for the first
        // lifecycle callback.
        this.presenter = DatePresenter(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_date, container, false)
    }

    override fun onResume() {
        super.onResume()
        presenter?.onResume()
    }
    override fun onPause() {
        // The presenter pauses before the fragment does, the reverse of onResume, where it resumes
        // after.
        presenter?.onPause()
        super.onPause()
    }
    override fun onDestroy() {
        super.onDestroy()
        presenter?.onDestroy()
        // Once the presenter is dropped, any later lifecycle call reaches nothing through the
        // null-safe calls.
        presenter = null
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter?.onCreate()
    }


}
