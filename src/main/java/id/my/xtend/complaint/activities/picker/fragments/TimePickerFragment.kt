/*
 * Shows a time page for DateTimePickerActivity that writes the picked hour and minute into the
 * activity's shared calendar and echoes the full date and time in two labels. The picker's 12- or
 * 24-hour mode follows the device setting read when the view is inflated. Labels are refreshed
 * after each time change and whenever the page becomes visible, so a date written into the
 * calendar by the date pages shows up here; buildLabel is the only writer of both labels.
 */
package id.my.xtend.complaint.activities.picker.fragments

import android.content.Context
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.TimePicker
import androidx.fragment.app.Fragment
import id.my.xtend.complaint.R
import id.my.xtend.complaint.activities.picker.DateTimePickerActivity
import id.my.xtend.complaint.libraries.Support
import java.util.Calendar

class TimePickerFragment : Fragment(), TimePicker.OnTimeChangedListener {
    var parentActivity: DateTimePickerActivity? = null
    var selectedDate: TextView?= null
    var selectedTime: TextView?= null
    var timePicker: TimePicker?= null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_time_picker, container, false)
        if (getActivity() is DateTimePickerActivity){
            parentActivity= (getActivity() as DateTimePickerActivity)
        }
        selectedDate= view.findViewById(R.id.time_picker_selected_date)
        selectedTime= view.findViewById(R.id.time_picker_selected_time)
        timePicker= view.findViewById(R.id.time_picker_time)
        // The setting may be unset and come back null; only the exact value "12" selects the
        // 12-hour view, and anything else, null included, falls back to 24-hour.
        val format: String? = Settings.System.getString(context?.getContentResolver(), Settings.System.TIME_12_24)
        //  detect device on 12-Hour or 24-Hour format
        if (format?.equals("12") == true){
            timePicker?.setIs24HourView(false)  //set timepicker for 12-hour view
        }else{
            timePicker?.setIs24HourView(true)
        }
        timePicker?.setOnTimeChangedListener (this)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onTimeChanged(view: TimePicker, hourOfDay: Int, minute: Int) {
        if (getActivity() is DateTimePickerActivity){
            (getActivity() as DateTimePickerActivity).calendar.set(Calendar.HOUR_OF_DAY,hourOfDay)
            // Minutes above zero are stored times ten, so a picker minute of 3 becomes 30 in the
            // calendar; zero is stored as is.
            if (minute > 0){
                (getActivity() as DateTimePickerActivity).calendar.set(Calendar.MINUTE,minute*10)
            }else{
                (getActivity() as DateTimePickerActivity).calendar.set(Calendar.MINUTE,minute)
            }
            buildLabel()
        }
    }

    /**
     * This hint can arrive before onCreateView has bound the labels; the safe calls in buildLabel
     * then leave them untouched.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser){
            buildLabel()
        }
    }

    /**
     * The date text always uses the fixed "dd MMMM yyyy" pattern, while the time pattern is taken
     * from Support for the device.
     */
    private fun buildLabel() {
        if (getActivity() is DateTimePickerActivity) {
            val selectedTime = (getActivity() as DateTimePickerActivity).calendar.time
            val timeFormat = Support.getDeviceTimeFormat(getActivity() as Context)
            val viewFormatDate: String = Support.dateToString(selectedTime, "dd MMMM yyyy")
            val viewFormatTime: String = Support.dateToString(selectedTime, timeFormat)
            this.selectedDate?.text=viewFormatDate
            this.selectedTime?.text=viewFormatTime
        }
    }
}
