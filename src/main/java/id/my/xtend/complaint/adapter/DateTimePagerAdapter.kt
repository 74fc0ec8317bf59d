/*
 * Passes fragments and titles added through addView to a fragment-state pager and inflates a
 * text-only tab view for each position, with a fixed page count instead of one taken from the
 * list.
 */
package id.my.xtend.complaint.adapter

import android.view.View
import android.widget.TextView

import id.my.xtend.complaint.R
import id.my.xtend.complaint.activities.bookingFacility.facilityInputDate.FacilityInputeDateActivity

class DateTimePagerAdapter(fm: androidx.fragment.app.FragmentManager, private val activity: FacilityInputeDateActivity) : androidx.fragment.app.FragmentStatePagerAdapter(fm) {


    private var pagers: MutableList<PagerViewProperties>? = null

    private class PagerViewProperties {
        var fragment: androidx.fragment.app.Fragment? = null
        var title: String? = null
    }


    fun addView(fragment: androidx.fragment.app.Fragment, title: String) {
        val pager = PagerViewProperties()
        pager.fragment = fragment
        pager.title = title
        if (pagers == null) {
            pagers = ArrayList()
        }
        pagers!!.add(pager)
    }

    override fun getItem(position: Int): androidx.fragment.app.Fragment {
        return pagers!![position].fragment!!
    }


    override fun getCount(): Int {
        // Always 2, whatever addView received, so getItem and getPageTitle index positions 0 and 1
        // of the list regardless of its size.
        return 2
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return pagers!![position].title
    }


    fun getTabView(position: Int, active: Boolean): View {
        val inflater = activity.layoutInflater
        val view = inflater.inflate(R.layout.tab_layout_date_time, null)
        val tabTitle = view.findViewById<TextView>(R.id.label_tab)
        // The active flag is ignored here; the title is the only content of the tab.
        tabTitle?.text = pagers!![position].title
        return view
    }
}
