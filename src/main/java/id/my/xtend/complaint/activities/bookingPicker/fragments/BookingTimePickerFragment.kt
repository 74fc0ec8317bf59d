/*
 * Lists the bookable one-hour slots for the day picked in the host BookingDateTimePickerActivity,
 * and writes a tapped slot's hour back into that activity's calendar. onCreateView builds 24 fixed
 * hour labels and reads the activity's opening time, closing time and booked-hours map. Each time
 * the page becomes visible, buildLabel derives the day key and initPicker filters the 24 slots
 * into parallel "available" lists for that key. The activity's calendar is shared with the date
 * picker fragments, which write the day into it.
 */
package id.my.xtend.complaint.activities.bookingPicker.fragments

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextClock
import android.widget.TextView
import androidx.fragment.app.Fragment
import id.my.xtend.complaint.R
import id.my.xtend.complaint.activities.bookingPicker.BookingDateTimePickerActivity
import id.my.xtend.complaint.libraries.Support
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.Locale

class BookingTimePickerFragment : Fragment() {

    /**
     * Index n holds hour n as "HH:00", for example "08:00" or "13:00". openTime and closedTime are
     * matched against these strings, so an opening time written another way, such as "8:00",
     * matches no slot.
     */
    var hours : MutableList<String> = mutableListOf<String>()
    var hoursInt : MutableList<Int> = mutableListOf<Int>()
    var displayHours : MutableList<String> = mutableListOf<String>()
    /**
     * The three available lists are filled at the same indexes, so a position tapped in
     * displayAvailableHours reads its hour from availableHoursInt.
     */
    var displayAvailableHours : MutableList<String> = mutableListOf<String>()
    var availableHoursInt : MutableList<Int> = mutableListOf<Int>()
    var availableHours : MutableList<String> = mutableListOf<String>()
    var parentActivity : BookingDateTimePickerActivity? = null
    var selectedDate : TextView? = null
    var hourList : ListView? =  null
    var adapter : ArrayAdapter<String>? = null
    /**
     * Keyed by day as "yyyy-MM-dd", the form of currentDate; each value holds that day's booked
     * hours as 0 to 23.
     */
    var bookedList : HashMap<String, List<Int>> = hashMapOf<String, List<Int>>()
    var openTime : String? = null
    var closedTime : String? = null
    var currentDate : String? = null

    var serverTime : TextClock? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_booking_time_picker, container, false)
        if(activity is BookingDateTimePickerActivity) {
            this.parentActivity = activity as BookingDateTimePickerActivity
        }

        this.openTime = this.parentActivity?.openTime
        this.closedTime = this.parentActivity?.closedTime
        this.selectedDate = view.findViewById(R.id.booking_time_picker_selected_date)
        this.hourList = view.findViewById(R.id.listView1)
        this.adapter = ArrayAdapter<String>(view.context, R.layout.container_listview_time_picker, this.displayAvailableHours)
        this.serverTime = view.findViewById(R.id.booking_time_picker_clock);
        // setTimePicker attaches its click listener to hourList, so the list view must be found
        // first.
        this.setTimePicker()
        this.loadBookedList()
        return view
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val timezone = Support.userTimezone
        Log.d("timezoneTracker", "timezone : $timezone")
        // The header clock shows the time in the user's timezone rather than the device's, using
        // only a 24-hour pattern.
        serverTime?.timeZone = timezone
        serverTime?.format12Hour = null
        serverTime?.format24Hour = "MMMM dd, yyyy HH:mm:ss"
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Outside a BookingDateTimePickerActivity the map stays empty, and every hour from opening to
     * closing is offered.
     */
    fun loadBookedList(): Unit {
        if(this.activity is BookingDateTimePickerActivity) {
            this.bookedList = (this.activity as BookingDateTimePickerActivity).bookedLists
        }
    }



    private fun setTimePicker() {
        for(`n` in 0..23) {
            // Labels pad single digits: n = 8 gives "08:00 - 09:00", n = 9 gives "09:00 - 10:00"
            // because the end hour already has two digits, and n = 23 gives "23:00 - 24:00".
            if(n < 9) {
                this.displayHours.add(n, "0" + n + ":00 - 0" +(n+1) + ":00")
                this.hours.add(n, "0$n:00")
            } else if (n == 9) {
                this.displayHours.add(n, "0" + n + ":00 - " +(n+1) + ":00")
                this.hours.add(n, "0$n:00")
            } else {
                this.displayHours.add(n, "" + n  + ":00 - " +(n+1) + ":00")
                this.hours.add(n, "$n:00")
            }
            this.hoursInt.add(n, n)
        }


        this.hourList?.onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
                if(this@BookingTimePickerFragment.activity is BookingDateTimePickerActivity) {
                    val temp = (this@BookingTimePickerFragment.activity as BookingDateTimePickerActivity)
                    // position indexes the filtered list, so availableHoursInt maps it back to the
                    // real hour. The minute is reset so the booking starts on the hour.
                    temp.calendar.set(Calendar.HOUR_OF_DAY, availableHoursInt[position])
                    temp.calendar.set(Calendar.MINUTE, 0)
                    // Refreshes the shown date and time with the new hour.
                    buildLabel()
                }
            }
        }
    }

    /**
     * Walks the 24 hours with a small state machine. mode becomes 1 at the opening hour, and each
     * later hour not booked on currentDate is added. mode becomes 2 at the closing hour, which is
     * added without the booked check, and then mode drops back to 0. Example: open "08:00", close
     * "17:00", booked [10] gives 08-09, 09-10, then 11-12 through 16-17, then 17-18.
     */
    private fun initPicker() {

        // The adapter was built on displayAvailableHours, so clearing it empties that list and
        // repeated visits do not stack labels.
        this.adapter?.clear()
        val loops = this.hours.size
        var mode = 0
        var counter = 0
        for(`n` in 0 until  loops) {
            if (this.openTime == this.hours[n]) {
                mode = 1
            } else if (this.closedTime == this.hours[n]) {
                mode = 2
            }
            when (mode) {
                1 -> {
                    if(this.bookedList[this.currentDate] != null) {
                        var isBooked = false
                        for( `i` in 0 until  bookedList[this.currentDate]?.size!! ) {
                            if(this.bookedList[this.currentDate]!![i] == n) {
                                isBooked = true
                            }
                        }

                        if (!isBooked) {
                            this.displayAvailableHours.add(counter, this.displayHours[n])
                            this.availableHours.add(counter, this.hours[n])
                            this.availableHoursInt.add(counter, this.hoursInt[n])
                            counter++
                        }

                    }  else if (this.bookedList[this.currentDate] == null) {
                        this.displayAvailableHours.add(counter, this.displayHours[n])
                        this.availableHours.add(counter, this.hours[n])
                        this.availableHoursInt.add(counter, this.hoursInt[n])
                        counter++
                    }

                }
                2 -> {
                    this.displayAvailableHours.add(counter, this.displayHours[n])
                    this.availableHours.add(counter, this.hours[n])
                    this.availableHoursInt.add(counter, this.hoursInt[n])
                    mode = 0
                }
            }
        }
        // Setting the adapter again makes the ListView redraw from the refilled list.
        this.hourList?.adapter = adapter

    }

    /**
     * Called when this page is marked visible or hidden. buildLabel must run first because
     * initPicker filters by the currentDate that buildLabel sets.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            this.buildLabel()
            this.initPicker()
        }
    }

    /**
     * Sets both the day key and the shown text from the activity calendar; the text uses Support's
     * device date-time format.
     */
    private fun buildLabel() {
        if(this.activity is BookingDateTimePickerActivity) {
            val currentDateUtc = Date((this.activity as BookingDateTimePickerActivity).calendar.time.time)
            // Locale.US keeps the digits in this lookup key ASCII whatever the device locale; the
            // key is the picked day in the user's zone, as the booked hours are.
            val dayKeyFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
            dayKeyFormat.timeZone = (this.activity as BookingDateTimePickerActivity).calendar.timeZone
            this.currentDate = dayKeyFormat.format(currentDateUtc)
            val temp = (this.activity as BookingDateTimePickerActivity).calendar
            val date = temp.time
            val deviceDateFormat = Support.getDeviceDateTimeFormat(requireActivity(), " ")
            val dateString = Support.dateToString(date, deviceDateFormat)
            this.selectedDate?.text = dateString
        }
    }
}
