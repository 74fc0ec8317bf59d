package id.my.xtend.complaint.activities.bookingPicker.fragments

import android.os.Bundle
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CalendarView
import androidx.fragment.app.Fragment
import id.my.xtend.complaint.R
import id.my.xtend.complaint.activities.bookingPicker.BookingDateTimePickerActivity

class BookingDatePickerFragment : Fragment(), CalendarView.OnDateChangeListener {

    var calView : CalendarView? = null
    var parentActivity : BookingDateTimePickerActivity? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_date_picker, container, false)
        if(activity is BookingDateTimePickerActivity) {
            this.parentActivity = activity as BookingDateTimePickerActivity
        }

        try {
            this.calView = view.findViewById(R.id.date_picker_calendar)
            this.calView?.setOnDateChangeListener(this)
            // Both lines throw if the activity or its minDate is missing; the catch below handles
            // that case.
            this.calView?.date = this.parentActivity?.minDate!!
            this.calView?.minDate = this.parentActivity?.minDate!!

            // Move the date and first weekday away and back again so the calendar redraws
            val temp = this.calView?.date
            val firstDayInt = this.calView?.firstDayOfWeek
            // Forty days in milliseconds is 40 × 86,400,000 = 3,456,000,000, which is past Int
            // range, so the product must be a Long (DAY_IN_MILLIS is one).
            this.calView?.date = temp!! + (40 * DateUtils.DAY_IN_MILLIS)
            this.calView?.firstDayOfWeek = (firstDayInt!! + 1) % 7
            this.calView?.date = temp!!
            this.calView?.firstDayOfWeek = firstDayInt!!

        } catch (e: Exception) {
            // Fall back to a minimum date just before the requested one
            val fallbackMinDate = this.parentActivity?.minDate
            if (fallbackMinDate != null) {
                this.calView?.minDate = fallbackMinDate - 10000
            }
            e.printStackTrace()
        }

        // Applied outside the try so the upper bound is still set when setting the minimum date
        // fails.
        val maxDateValue = this.parentActivity?.maxDate

        if(maxDateValue != null) {
            this.calView?.maxDate = maxDateValue
        }

        return view
    }

    /**
     * CalendarView passes a zero-based month, which is the convention Calendar.set expects.
     */
    override fun onSelectedDayChange(view: CalendarView, year: Int, month: Int, dayOfMonth: Int) {
        this.parentActivity?.calendar?.set(year, month, dayOfMonth)
        this.parentActivity?.moveToView(1)
    }

}
