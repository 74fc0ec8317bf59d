/*
 * Supplies the picker's two pages: position 0 is the date page and every other position is the
 * time page, titled "Date" and "Time".
 */
package id.my.xtend.complaint.activities.bookingPicker

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import id.my.xtend.complaint.activities.bookingPicker.fragments.BookingTimePickerFragment
import id.my.xtend.complaint.activities.bookingPicker.fragments.NewBookingDatePickerFragment

class BookingPickerPagerAdapter(manager: FragmentManager): FragmentStatePagerAdapter(manager)  {
    /**
     * Builds a new fragment with no arguments on each call.
     */
    override fun getItem(position: Int): Fragment {
        return when(position){
            0 -> NewBookingDatePickerFragment()
            else -> BookingTimePickerFragment()

        }


    }

    override fun getCount(): Int {
        return 2
    }

    override fun getPageTitle(position: Int): CharSequence {
        return when(position){
            0 -> "Date"
            else -> "Time"
        }
    }
}
