/*
 * Backs a ViewPager of fragments for HandleDetailComplaintActivity, storing each page with its tab
 * title in insertion order. Pages are added with addView before the pager reads them. getItem and
 * getPageTitle index that same list, and getTabView builds a tab view from a stored title using
 * the activity's inflater.
 */
package id.my.xtend.complaint.adapter

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import id.my.xtend.complaint.R
import id.my.xtend.complaint.activities.complainHandle.detail.HandleDetailComplaintActivity

class HandleDetailComplaintPagerAdapter(fm: FragmentManager, private val activity: HandleDetailComplaintActivity) : FragmentStatePagerAdapter(fm) {
    /**
     * Created on the first addView; until then getCount reports 0, and the index-based methods
     * throw on the null list.
     */
    private var pagers: MutableList<PagerViewProperties>? = null
    fun addView(fragment: Fragment, title: String) {
        val properties = PagerViewProperties()
        properties.fragment = fragment
        properties.title = title
        if (pagers == null) {
            pagers = ArrayList()
        }
        pagers!!.add(properties)
    }

    override fun getItem(position: Int): Fragment {
        return pagers!![position].fragment!!
    }

    override fun getCount(): Int {
        return if (pagers == null) 0 else pagers!!.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return pagers!![position].title
    }

    fun setPageTitle(title: String?, position: Int) {
        pagers!![position].title = title
        getPageTitle(position)
    }

    /**
     * Inflates a fresh tab view on each call and colours its label colorPrimary when active,
     * colorText otherwise.
     */
    fun getTabView(position: Int, active: Boolean): View {
        val v: View
        val inflater = activity.layoutInflater
        v = inflater.inflate(R.layout.tab_layout_text, null)
        val textView = v.findViewById<TextView>(R.id.label_tab_default)
        textView?.text = pagers!![position].title
        if (active) {
            if (textView != null) {
                textView.setTextColor(ContextCompat.getColor(v.context, R.color.colorPrimary))
            }
        } else {
            textView?.setTextColor(ContextCompat.getColor(v.context, R.color.colorText))
        }
        return v
    }

    private class PagerViewProperties {
        var fragment: Fragment? = null
        var title: String? = null
    }
}
