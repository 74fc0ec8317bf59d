package id.my.xtend.complaint.activities.camera.ImageViewer

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

/**
 * Pages of the image viewer, one fragment per image, in the order they are added.
 */
class PagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {
    private val fragments: MutableList<Fragment> = mutableListOf()

    fun addFragment(fragment: Fragment) {
        fragments.add(fragment)
    }

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount(): Int = fragments.size
}
