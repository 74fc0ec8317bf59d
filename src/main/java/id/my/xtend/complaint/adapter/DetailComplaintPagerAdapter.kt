/*
 * Keeps an ordered list of fragment and title pairs for a fragment-state pager, counting only what
 * addView has added, and renders each tab as a text label whose colour marks the selected tab.
 * setPageTitle renames a tab in place. The new title reaches the screen only when getPageTitle or
 * getTabView is called again for that position.
 */
package id.my.xtend.complaint.adapter

import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import id.my.xtend.complaint.R
import id.my.xtend.complaint.activities.complainManagement.detail.DetailComplaintActivity

class DetailComplaintPagerAdapter(fm: androidx.fragment.app.FragmentManager, private val activity: DetailComplaintActivity) : androidx.fragment.app.FragmentStatePagerAdapter(fm) {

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
        // Zero pages before the first addView, so the pager asks for no items while the list is
        // still null.
        return pagers?.size ?: 0
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return pagers!![position].title
    }

    fun setPageTitle(title: String, position: Int) {
        pagers!![position].title = title
        getPageTitle(position)
    }


    fun getTabView(position: Int, active: Boolean): View {
        val inflater = activity.layoutInflater
        val view = inflater.inflate(R.layout.tab_layout_text, null)
        val tabTitle = view.findViewById<TextView>(R.id.label_tab_default)
        tabTitle?.text = pagers!![position].title
        if(active)
            // A selected tab uses the primary colour resource and the others use the regular text
            // colour, both resolved through the view's context.
            tabTitle?.setTextColor(ContextCompat.getColor(view.context, R.color.colorPrimary))
        else
            tabTitle?.setTextColor(ContextCompat.getColor(view.context, R.color.colorText))
        return view
    }
}
