/*
 * Backs a fragment pager for the request form detail screen. Each page is registered through
 * addView as a fragment and title pair, kept in insertion order. The pager reads pages through
 * getItem, getCount and getPageTitle. getTabView builds a custom tab label from the same list and
 * colours it by whether the tab is active. The list is created on the first addView, so getCount
 * reports 0 until then, while the index-based methods need at least one page added.
 */
package id.my.xtend.complaint.adapter

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import id.my.xtend.complaint.R
import id.my.xtend.complaint.activities.requestForm.detail.RequestFormDetailActivity

class RequestFormDetailPagerAdapter(fm: FragmentManager, private val activity: RequestFormDetailActivity) :
    FragmentStatePagerAdapter(fm) {
    private var pagers: MutableList<PagerViewProperties>? = null

    fun addView(fragment: Fragment, title: String) {
        val properties = PagerViewProperties()
        properties.setFragment(fragment)
        properties.setTitle(title)
        if (pagers == null) pagers = ArrayList()

        pagers!!.add(properties)
    }

    override fun getItem(position: Int): Fragment {
        // The position indexes addView's insertion order, so the first page added is position 0; a
        // position out of range or an unset list throws.
        return pagers!![position].getFragment()!!
    }

    override fun getCount(): Int {
        return if (pagers == null) 0 else pagers!!.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return pagers!![position].getTitle()
    }

    fun setPageTitle(title: String?, position: Int) {
        pagers!![position].setTitle(title)
        getPageTitle(position)
    }

    fun getTabView(position: Int, active: Boolean): View {
        // The layout is inflated without a parent, so the returned view is not attached anywhere
        // until the caller places it.
        val v = activity.layoutInflater.inflate(R.layout.tab_layout_text, null)
        val tvTab = v?.findViewById<TextView>(R.id.label_tab_default)

        tvTab?.text = pagers!![position].getTitle()

        // An active tab is drawn in colorPrimary and an inactive one in colorText, so the caller
        // rebuilds the tab view when selection changes.
        if (active){
            tvTab?.setTextColor(ContextCompat.getColor(v.context, R.color.colorPrimary))
        } else {
            tvTab?.setTextColor(ContextCompat.getColor(v.context, R.color.colorText))
        }

        return v!!
    }

    private class PagerViewProperties {

        private var fragment: Fragment? = null
        private var title: String? = null

        fun getFragment(): Fragment?{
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
    }
}
