/*
 * Shows a Monday-first MaterialCalendarView bounded by the host BookingDateTimePickerActivity's
 * minDate and maxDate millis, with the minimum day preselected. A picked day is written into that
 * activity's calendar before it switches to view 1. Setup runs in onActivityCreated because it
 * needs both the inflated view and the activity.
 */
package id.my.xtend.complaint.activities.bookingPicker.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.MaterialCalendarView
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener
import id.my.xtend.complaint.R
import id.my.xtend.complaint.activities.bookingPicker.BookingDateTimePickerActivity
import java.util.Calendar

class NewBookingDatePickerFragment : Fragment(), OnDateSelectedListener {

    var calView : MaterialCalendarView? = null
    var parentActivity : BookingDateTimePickerActivity? = null
    /**
     * Each stays null when its bound is not available, and is passed to the calendar as it is.
     */
    var minDate: Calendar? = null
    var maxDate: Calendar? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_new_date_picker, container, false)

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if(activity is BookingDateTimePickerActivity) {
            this.parentActivity = activity as BookingDateTimePickerActivity
        }

        try {
            if(this.parentActivity != null) {
                // If the activity's minDate is null, !! throws before minDate is assigned, so the
                // catch block leaves minDate null.
                val minDateLong = this.parentActivity?.minDate!!
                minDate = Calendar.getInstance()
                minDate?.timeInMillis = minDateLong
            }

            val maxDateValue = this.parentActivity?.maxDate

            if(maxDateValue != null) {
                maxDate = Calendar.getInstance()
                maxDate?.timeInMillis = maxDateValue
            }

        } catch (e: Exception) {
            // Fall back to a minimum date just before the requested one
            if(minDate != null) {
                // Reached with minDate set only when a later step throws; the bound then moves
                // 10,000 ms, ten seconds, earlier.
                minDate?.timeInMillis = this.parentActivity?.minDate!! - 10000
            }

            e.printStackTrace()
        }

        // newState() batches the weekday row, first day of week and both bounds, and commit()
        // applies them together.
        this.view!!.findViewById<MaterialCalendarView>(R.id.date_picker_calendar)
            .newState()
            .setShowWeekDays(true)
            .setFirstDayOfWeek(Calendar.MONDAY)
            .setMinimumDate(minDate)
            .setMaximumDate(maxDate)
            .commit()

        this.view!!.findViewById<MaterialCalendarView>(R.id.date_picker_calendar).setSelectedDate(minDate)
        // Registered after the preselect, so only the user's later picks reach onDateSelected.
        this.view!!.findViewById<MaterialCalendarView>(R.id.date_picker_calendar).setOnDateChangedListener(this)


    }

    override fun  onDateSelected(widget: MaterialCalendarView, date: CalendarDay, selected: Boolean) {
        // Only year, month and day change; the hour and minute already on the calendar stay as
        // they are.
        this.parentActivity?.calendar?.set(date.year, date.month, date.day)
        this.parentActivity?.moveToView(1)
    }


}
