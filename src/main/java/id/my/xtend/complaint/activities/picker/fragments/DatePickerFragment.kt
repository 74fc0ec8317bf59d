/*
 * Shows a CalendarView date page for DateTimePickerActivity and writes the tapped day into that
 * activity's shared calendar. On inflation the view opens at the activity's minDate, uses it as
 * the lower bound, and takes maxDate as the upper bound when one exists. A tap changes only year,
 * month and day, then asks the activity to move to view 1.
 */
package id.my.xtend.complaint.activities.picker.fragments

import android.os.Bundle
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CalendarView
import androidx.fragment.app.Fragment
import id.my.xtend.complaint.R
import id.my.xtend.complaint.activities.picker.DateTimePickerActivity

class DatePickerFragment : Fragment(), CalendarView.OnDateChangeListener {
    var calView: CalendarView?=null
    var parentActivity: DateTimePickerActivity?=null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        val view= inflater.inflate(R.layout.fragment_date_picker, container, false)
        if (getActivity() is DateTimePickerActivity){
            parentActivity= (getActivity() as DateTimePickerActivity)
        }
        try {
            calView= view.findViewById(R.id.date_picker_calendar)
            calView?.setOnDateChangeListener(this)
            //set originally date time
            calView?.setDate(parentActivity?.minDate!!)
            calView?.setMinDate(parentActivity?.minDate!!)
            // 40 * DAY_IN_MILLIS is 40 days. The date jumps ahead and the first weekday shifts (1
            // becomes 2), then both are restored, so their net values are unchanged.
            val currentDate=calView?.date!!    //set incrementally Calendar view
            val fday = calView?.firstDayOfWeek!!
            calView?.setDate(currentDate+(40 * DateUtils.DAY_IN_MILLIS))
            calView?.setFirstDayOfWeek((fday+1)%7)
            calView?.setDate(currentDate)
            calView?.setFirstDayOfWeek(fday)
        }catch (e:Exception){
            // If any step above throws, the lower bound is set again 10000 ms below minDate and
            // the trace is printed; the steps of the try block after the failing one are not
            // retried.
            calView?.setMinDate(parentActivity?.minDate!!-10000)
            e.printStackTrace()
        }
        // The upper bound is applied only when the activity has a maxDate; otherwise the view
        // keeps its default maximum.
        parentActivity?.maxDate?.toLong()?.let { calView?.setMaxDate(it) }
        return view
    }

    override fun onSelectedDayChange(view: CalendarView, year: Int, month: Int, dayOfMonth: Int) {
        // Calendar.set(year, month, day) leaves the hour and minute already in the shared calendar
        // unchanged, so a time chosen earlier survives a new date.
        parentActivity?.calendar?.set(year,month,dayOfMonth)
        parentActivity?.moveToView(1)
    }
}
