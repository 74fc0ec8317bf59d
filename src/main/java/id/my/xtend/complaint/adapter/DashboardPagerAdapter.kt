/*
 * Supplies a fragment-state pager from a list of tabs, each holding a fragment, a title and an
 * active and inactive icon, filled by addView in display order. The pager reads getItem, getCount
 * and getPageTitle by position, and getTabView builds the custom tab view for the same position.
 * The list only exists after the first addView, so these calls expect at least one tab to have
 * been added.
 */
package id.my.xtend.complaint.adapter

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import id.my.xtend.complaint.R
import id.my.xtend.complaint.activities.dashboard.DashboardActivity

class DashboardPagerAdapter(fm: androidx.fragment.app.FragmentManager, private val activity: DashboardActivity) : androidx.fragment.app.FragmentStatePagerAdapter(fm) {

    /**
     * Null until the first addView; the index in this list is the pager position.
     */
    private var pagers: MutableList<PagerViewProperties>? = null

    private class PagerViewProperties {
        var fragment: androidx.fragment.app.Fragment? = null
        var title: String? = null
        var activeIcon: Int = 0
        var inactiveIcon: Int = 0
    }


    fun addView(fragment: androidx.fragment.app.Fragment, title: String, activeIconResource: Int, inactiveIconResource: Int) {
        val pager = PagerViewProperties()
        pager.fragment = fragment
        pager.title = title
        pager.activeIcon = activeIconResource
        pager.inactiveIcon = inactiveIconResource
        if (pagers == null) {
            pagers = ArrayList()
        }
        pagers!!.add(pager)
    }


    override fun getItem(position: Int): androidx.fragment.app.Fragment {
        return pagers!![position].fragment!!
    }

    override fun getCount(): Int {
        // Reports 4 while no tab has been added, otherwise the number of added tabs.
        return pagers?.size ?: 4
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return pagers!![position].title
    }


    fun getTabView(position: Int, active: Boolean): View {
        val inflater = activity.layoutInflater
        val view = inflater.inflate(R.layout.tab_layout_default, null)
        val tabTitle = view.findViewById<TextView>(R.id.label_tab_default)
        val tabIcon = view.findViewById<ImageView>(R.id.icon_tab_default)
        // The inactive icon is the default; a selected tab swaps in the active icon and also
        // recolours its title.
        var icon = pagers!![position].inactiveIcon
        if (active) {
            icon = pagers!![position].activeIcon


            // The title text chooses the colour, so any other title falls to the else branch,
            // which uses the same colour as "Account"; unselected tabs keep the layout's own text
            // colour.
            when (pagers!![position].title) {
                "Home" -> tabTitle?.setTextColor(Color.parseColor("#1479b7"))
                "Notices" -> tabTitle?.setTextColor(Color.parseColor("#FAA700"))
                "Emergency" -> tabTitle?.setTextColor(Color.parseColor("#dd6464"))
                "Account" -> tabTitle?.setTextColor(Color.parseColor("#37B880"))
                else -> tabTitle?.setTextColor(Color.parseColor("#37B880"))
            }
        }


        tabTitle?.text = pagers!![position].title
        tabIcon?.setImageResource(icon)

        return view
    }

}
