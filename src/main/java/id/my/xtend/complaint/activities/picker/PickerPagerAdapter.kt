/*
 * Supplies the picker's two pages. Position 0 is the date fragment titled "Date", and any other
 * position is the time fragment titled "Time". getCount fixes the pager at two pages, and getItem
 * builds a new fragment each time it is called.
 */
package id.my.xtend.complaint.activities.picker

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import id.my.xtend.complaint.activities.picker.fragments.NewDatePickerFragment
import id.my.xtend.complaint.activities.picker.fragments.TimePickerFragment

class PickerPagerAdapter(manager: FragmentManager) :
    FragmentStatePagerAdapter(manager) {

    override fun getItem(pos: Int): Fragment {
        return when(pos){
            0 -> NewDatePickerFragment()
            else -> TimePickerFragment()
        }
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return when(position){
            0 -> "Date"
            else -> "Time"
        }
    }

    override fun getCount(): Int = 2

}
