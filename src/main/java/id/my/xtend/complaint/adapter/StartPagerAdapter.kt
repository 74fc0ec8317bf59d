/*
 * Supplies the pager for the visitor list screen. Each page added through addView carries a
 * fragment, a title and two drawable resource ids for its active and inactive tab icons. getCount
 * always reports 2 whatever was added, so addView must be called at least twice before the pager
 * asks for items, and pages after the second are never shown. getTabView builds each tab's label
 * from the stored title and places the chosen icon above the text.
 */
package id.my.xtend.complaint.adapter

import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import id.my.xtend.complaint.R
import id.my.xtend.complaint.activities.visitorList.VisitorListActivity

class StartPagerAdapter(fm: FragmentManager, private val activity: VisitorListActivity) :
    FragmentStatePagerAdapter(fm) {
    private var pagers: MutableList<PagerViewProperties>? = null

    override fun getCount(): Int {
        return 2
    }

    fun addView(fragment: Fragment, title: String, activeIconResource: Int, inactiveIconResource: Int) {
        val properties = PagerViewProperties()
        properties.setFragment(fragment)
        properties.setTitle(title)
        properties.setActiveIcon(activeIconResource)
        properties.setInactiveIcon(inactiveIconResource)
        if (pagers == null) pagers = ArrayList()
        pagers!!.add(properties)
    }

    override fun getItem(position: Int): Fragment {
        return pagers!![position].getFragment()!!
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return pagers!![position].getTitle()
    }

    fun getTabView(position: Int, active: Boolean): View {
        // The layout is inflated without a parent, so the returned view is not attached until the
        // caller places it.
        val v = activity.layoutInflater.inflate(R.layout.tab_layout_default, null)
        val tvTab: TextView? = v?.findViewById(R.id.label_tab_default)

        // The inactive icon is the default. An active tab swaps in the active icon and white text,
        // while an inactive tab keeps the text colour from the layout.
        var iconResource = activity.getDrawable(pagers!![position].getInactiveIcon())

        if (active) {
            iconResource = activity.getDrawable(pagers!![position].getActiveIcon())
            tvTab?.setTextColor(Color.parseColor("#FFFFFF"))

        }

        tvTab?.text = pagers!![position].getTitle()

        // Putting the drawable in the top slot places the icon above the title, sized to its
        // intrinsic bounds.
        tvTab?.setCompoundDrawablesWithIntrinsicBounds(null, iconResource, null, null)

        return v!!
    }

    private class PagerViewProperties {

        private var fragment: Fragment? = null
        private var title: String? = null
        private var activeIcon = 0
        private var inactiveIcon = 0

        fun getFragment(): Fragment? {
            return fragment
        }

        fun setFragment(fragment: Fragment?) {
            this.fragment = fragment
        }

        fun getTitle(): String? {
            return title
        }

        fun setTitle(title: String?) {
            this.title = title
        }

        fun getActiveIcon(): Int {
            return activeIcon
        }

        fun setActiveIcon(activeIcon: Int) {
            this.activeIcon = activeIcon
        }

        fun getInactiveIcon(): Int {
            return inactiveIcon
        }

        fun setInactiveIcon(inactiveIcon: Int) {
            this.inactiveIcon = inactiveIcon
        }
    }
}
