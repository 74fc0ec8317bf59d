/*
 * Shows a MaterialCalendarView date page for DateTimePickerActivity and copies the chosen day into
 * the activity's shared calendar. onCreateView only inflates the layout; once the activity exists,
 * onActivityCreated turns the activity's millisecond minDate and maxDate into Calendar bounds,
 * commits them with the week setup, preselects the lower bound and only then registers the
 * listener. Selecting a day writes year, month and day and asks the activity to move to view 1.
 */
package id.my.xtend.complaint.activities.picker.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.MaterialCalendarView
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener
import id.my.xtend.complaint.R
import id.my.xtend.complaint.activities.picker.DateTimePickerActivity
import java.util.Calendar

class NewDatePickerFragment : Fragment(), OnDateSelectedListener {
    var calView:MaterialCalendarView?=null
    var parentActivity: DateTimePickerActivity?=null
    var minDate:Calendar?=null
    var maxDate:Calendar?=null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_new_date_picker, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (getActivity() is DateTimePickerActivity){
            parentActivity= (getActivity() as DateTimePickerActivity)
        }
        try {
            // Each bound is built only when the activity supplies a value, so minDate and maxDate
            // stay null otherwise and are passed on as null.
            val mintime :Long?= parentActivity?.minDate
            if (mintime != null) {
                minDate= Calendar.getInstance()
                minDate?.setTimeInMillis(mintime)
            }
            parentActivity?.maxDate?.let {
                val maxtime :Long= it
                maxDate= Calendar.getInstance()
                maxDate?.timeInMillis=maxtime
            }
        }catch (e:Exception){
            minDate?.setTimeInMillis(parentActivity?.minDate?.minus(10000)!!)
            e.printStackTrace()
        }
        //    set up material datepicker view
        requireView().findViewById<MaterialCalendarView>(R.id.date_picker_calendar)
            .newState()
            .setShowWeekDays(true)
            .setFirstDayOfWeek(2)
            .setMinimumDate(minDate)
            .setMaximumDate(maxDate)
            .commit()
        // The listener is attached only after this call, so this preselection never reaches
        // onDateSelected.
        requireView().findViewById<MaterialCalendarView>(R.id.date_picker_calendar)
            .setSelectedDate(minDate)
        //  set onDateChangeListener
        requireView().findViewById<MaterialCalendarView>(R.id.date_picker_calendar)
            .setOnDateChangedListener(this)
    }

    override fun onDateSelected(widget: MaterialCalendarView, date: CalendarDay, selected: Boolean) {
        // Only the date fields change; the hour and minute already held in the shared calendar are
        // kept.
        parentActivity?.calendar?.set(date.year,date.month,date.day)
        parentActivity?.moveToView(1)
    }

}
