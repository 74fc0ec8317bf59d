/*
 * Lets the user pick a date and then a time on a two-page pager, within bounds passed in as intent
 * extras, and returns the pick as epoch milliseconds. onCreate reads the extras and wires tab
 * selection to setToolbar. It also starts the calendar at minDate in the user's timezone, rounded
 * up to ten minutes with seconds cleared. The calendar is public state: whatever it holds when
 * Done is pressed is checked against minDate and maxDate, then sent back under PICK_RESULT.
 * broadcastBooked replaces bookedLists and asks an attached time page to reload.
 */
package id.my.xtend.complaint.activities.bookingPicker

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import id.my.xtend.complaint.R
import id.my.xtend.complaint.activities.bookingPicker.fragments.BookingTimePickerFragment
import id.my.xtend.complaint.activities.picker.views.CustomViewPager
import id.my.xtend.complaint.libraries.Support
import java.util.Calendar
import java.util.TimeZone

class BookingDateTimePickerActivity: AppCompatActivity() {

    /**
     * Keys for the incoming intent extras, plus PICK_RESULT for the value sent back.
     */
    companion object {
        const val MIN_DATE_TIME: String = "minimum_date_time_set"
        const val MAX_DATE_TIME: String = "maximum_date_time_set"
        const val PICK_RESULT: String = "date_time_pick_result"
        const val MAX_HOUR_DAILY: String = "maximum_hour_in_day"
        const val MAX_MINUNTE_DAILY: String = "maximum_minute_in_day"
        const val OPEN_TIME: String = "open_time"
        const val CLOSED_TIME: String = "closed_time"
        const val BOOKED_LIST: String = "booked_list"
    }

    var pickerPager: CustomViewPager?=null
    var pickerTab: TabLayout?=null
    var toolbar: Toolbar?=null


    var adapter: BookingPickerPagerAdapter?=null
    var calendar: Calendar = Calendar.getInstance()
    /**
     * Lower bound; it stays at the current time when no MIN_DATE_TIME extra is given.
     */
    var minDate: Long = System.currentTimeMillis()
    /**
     * Null means Done checks no upper bound.
     */
    var maxDate: Long?=null
    var maxHour: Int?=null
    var maxMin: Int?=null
    var openTime: String?=null
    var closedTime: String?=null
    /**
     * Stays empty unless the BOOKED_LIST extra or broadcastBooked supplies a map.
     */
    var bookedLists: HashMap<String, List<Int>> = hashMapOf()



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_date_time_picker)

        if(intent.hasExtra(MIN_DATE_TIME)){
            // The fallback is reached only on a type mismatch, since the key is known to exist.
            minDate = intent.getLongExtra(MIN_DATE_TIME, System.currentTimeMillis())
        }

        if(intent.hasExtra(MAX_DATE_TIME)){
            maxDate = intent.extras?.getLong(MAX_DATE_TIME)
        }

        if(intent.hasExtra(MAX_HOUR_DAILY)){
            maxHour = intent.extras?.getInt(MAX_HOUR_DAILY)
        }

        if(intent.hasExtra(MAX_MINUNTE_DAILY)){
            maxMin = intent.extras?.getInt(MAX_MINUNTE_DAILY)
        }

        if(intent.hasExtra(OPEN_TIME)){
            openTime = intent.extras?.getString(OPEN_TIME)
        }

        if(intent.hasExtra(CLOSED_TIME)){
            closedTime = intent.extras?.getString(CLOSED_TIME)
        }

        if(intent.hasExtra(BOOKED_LIST)){
            // Unchecked cast: the extra must be a serialized HashMap of String to List<Int>.
            bookedLists = intent.extras?.getSerializable(BOOKED_LIST) as HashMap<String, List<Int>>
        }

        toolbar = findViewById(R.id.toolbar)
        setToolbar(0)

        pickerPager = findViewById(R.id.picker_pager)
        pickerPager?.setSwipePager(false)
        adapter = BookingPickerPagerAdapter(supportFragmentManager)
        pickerPager?.adapter = adapter
        pickerTab = findViewById(R.id.picker_tab_layout)
        pickerTab?.setupWithViewPager(pickerPager)
        // Only selection matters: each newly selected tab rebuilds the toolbar for its position.
        pickerTab?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener{
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.let {
                    setToolbar(it.position)
                }
            }
        })

        // The timezone is set before the time, so roundMinute reads the minute in the user's zone.
        // Example: a minDate of 10:43:25 becomes 10:50:00. A minDate of 10:40:30 becomes 10:40:00,
        // which is below minDate, so Done is refused until the time is changed.
        calendar.timeZone = TimeZone.getTimeZone(Support.userTimezone)
        calendar.timeInMillis = minDate
        roundMinute()
        calendar.set(Calendar.SECOND, 0)
    }

    fun broadcastBooked(booked: HashMap<String, List<Int>>){
        bookedLists = booked
        // The time page as the pager holds it; getItem(0) is the date page, and getItem builds a
        // new, unattached fragment.
        val fragment = supportFragmentManager.fragments.firstOrNull { it is BookingTimePickerFragment } as? BookingTimePickerFragment
        fragment?.loadBookedList()
    }

    /**
     * Rebuilds the navigation, title and menu from scratch on each call, which is why the old Done
     * item is cleared first.
     */
    fun setToolbar(position: Int){
        toolbar?.setNavigationIcon(getDrawable(R.drawable.ic_menu_cancel))
        toolbar?.setNavigationOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                // Cancel marks the result as cancelled before leaving.
                this@BookingDateTimePickerActivity.setResult(Activity.RESULT_CANCELED)
                onBackPressed()
            }
        })
        toolbar?.title = getString(R.string.select_date)
        toolbar?.menu?.clear()
        // Done (item id 1) appears only on positions other than 0, so the date page has none.
        if(position != 0){
            toolbar?.menu?.add(Menu.NONE, 1, 0, getString(R.string.done))?.setIcon(R.drawable.ic_menu_done)?.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
        }
        toolbar?.setOnMenuItemClickListener(object : Toolbar.OnMenuItemClickListener{
            override fun onMenuItemClick(item: MenuItem): Boolean {
                when(item.itemId){
                    1 -> {
                        // Both bounds are strict: a pick equal to minDate or maxDate is refused
                        // with a short snackbar on the content view's first child.
                        if(this@BookingDateTimePickerActivity.calendar.timeInMillis > this@BookingDateTimePickerActivity.minDate){
                            if(this@BookingDateTimePickerActivity.maxDate != null){
                                if(this@BookingDateTimePickerActivity.calendar.timeInMillis < this@BookingDateTimePickerActivity.maxDate!!){
                                    this@BookingDateTimePickerActivity.success()
                                }else{
                                    val view: View? = (this@BookingDateTimePickerActivity.findViewById<View>(android.R.id.content) as? ViewGroup)?.getChildAt(0)
                                    val snackbar = Snackbar.make(view!!, getString(R.string.cannot_above_time), -1)
                                    snackbar.show()
                                }
                            }else{
                                this@BookingDateTimePickerActivity.success()
                            }
                        }else{
                            val view: View? = (this@BookingDateTimePickerActivity.findViewById<View>(android.R.id.content) as? ViewGroup)?.getChildAt(0)
                            val snackbar = Snackbar.make(view!!, getString(R.string.cannot_below_time), -1)
                            snackbar.show()
                        }
                    }
                }
                return true
            }

        })
    }


    // Rounds the minute up to the next multiple of ten
    private fun roundMinute(){
        val minute = calendar.get(Calendar.MINUTE)
        val unitConvertion = 10
        val nearestUnit: Int = minute.rem(unitConvertion)
        // Example: minute 43 leaves remainder 3, so 43 + 7 = 50. Minute 55 becomes 60, which a
        // lenient Calendar rolls into minute 0 of the next hour. Minute 40 stays as it is.
        val newMinute = if(nearestUnit != 0) minute + (unitConvertion - nearestUnit) else minute
        calendar.set(Calendar.MINUTE, newMinute)
    }

    fun moveToView(position: Int){
        // Only the adapter's two pages are reachable; a position of 2 or above is ignored.
        if(position < 2) {
            pickerPager?.setCurrentItem(position)
            setToolbar(position)
        }
    }

    /**
     * Sends the calendar's current millis as the pick with RESULT_OK and closes the screen.
     */
    private fun success(){
        val result = Intent()
        result.putExtra(PICK_RESULT, calendar.timeInMillis)
        setResult(Activity.RESULT_OK, result)
        finish()
    }
}
