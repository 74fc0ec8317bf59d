/*
 * Lets the user pick a date and then a time on a two-page pager that cannot be swiped, and returns
 * the chosen moment as epoch milliseconds under PICK_RESULT. Bounds come from optional intent
 * extras. The shared calendar starts at the minimum, in the user's timezone, rounded up to the
 * next ten minutes with seconds zeroed. The toolbar is rebuilt for each page, and only pages after
 * the first get a done action. That action checks the calendar against the bounds before finishing
 * with RESULT_OK.
 */
package id.my.xtend.complaint.activities.picker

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
import id.my.xtend.complaint.activities.picker.views.CustomViewPager
import id.my.xtend.complaint.libraries.Support

import java.util.Calendar
import java.util.TimeZone

class DateTimePickerActivity : AppCompatActivity() {

    companion object {
        val PICK_RESULT = "date_time_pick_result"
        val MIN_DATE_TIME = "minimum_date_time_set"
        val MAX_DATE_TIME = "maximum_date_time_set"
        val MAX_HOUR_DAILY = "maximum_hour_in_day"
        val MAX_MINUNTE_DAILY = "maximum_minute_in_day"
    }

    var toolbar: Toolbar? = null
    var pickerPager: CustomViewPager? = null
    var pickerTab: TabLayout? = null

    /**
     * This single value is what the done action checks and what success returns.
     */
    var calendar: Calendar = Calendar.getInstance()
    /**
     * Uses the launch time when no MIN_DATE_TIME extra is given, while maxDate, maxHour and maxMin
     * stay null when their extras are absent.
     */
    var minDate = System.currentTimeMillis()
    var maxDate :Long? = null
    var maxHour :Int? =null
    var maxMin : Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_date_time_picker)

        intent.apply {

            if (hasExtra(MIN_DATE_TIME)){
                minDate = intent.getLongExtra(MIN_DATE_TIME, System.currentTimeMillis())
            }

            if (hasExtra(MAX_DATE_TIME)){
                maxDate = intent.extras?.getLong(MAX_DATE_TIME)
            }

            if (hasExtra(MAX_HOUR_DAILY)){
                maxHour = intent.extras?.getInt(MAX_HOUR_DAILY)
            }

            if (hasExtra(MAX_MINUNTE_DAILY)){
                maxMin = intent.extras?.getInt(MAX_MINUNTE_DAILY)
            }
        }

        toolbar = findViewById(R.id.toolbar)

        setToolbar(0)

        pickerPager = findViewById(R.id.picker_pager)
        // With swiping off, pages change only through tab taps or moveToView.
        pickerPager?.setSwipePager(false)
        pickerPager?.adapter = PickerPagerAdapter(supportFragmentManager)
        pickerTab = findViewById(R.id.picker_tab_layout)
        pickerTab?.setupWithViewPager(pickerPager)
        pickerTab?.addOnTabSelectedListener(object :TabLayout.OnTabSelectedListener{
            override fun onTabSelected(p0: TabLayout.Tab?) {
                // Each tab change rebuilds the toolbar, so the done action shows only away from
                // the date page.
                p0?.apply {
                    setToolbar(position)
                }
            }

            override fun onTabUnselected(p0: TabLayout.Tab?) {
            }

            override fun onTabReselected(p0: TabLayout.Tab?) {
            }
        })

        val timezone = Support.userTimezone
        calendar.timeZone = TimeZone.getTimeZone(timezone)
        // The calendar starts from minDate, so a minimum of 10:43:27 becomes 10:50 with the
        // seconds field at zero.
        calendar.timeInMillis = minDate
        roundMinute()
        calendar.set(Calendar.SECOND,0)
    }

    fun setToolbar(index: Int) {
        toolbar?.apply {
            navigationIcon = getDrawable(R.drawable.ic_menu_cancel)
            setNavigationOnClickListener {
                setResult(Activity.RESULT_CANCELED)
                onBackPressed()
            }
            title = getString(R.string.select_date)

            // setToolbar runs on every tab change, so clearing first stops done items from piling
            // up.
            menu.clear()

            if (index != 0){
                menu.add(Menu.NONE, 1, Menu.NONE, getString(R.string.done))
                    .setIcon(R.drawable.ic_menu_done)
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)

            }

            setOnMenuItemClickListener {
                when(it.itemId){
                    1 -> {

                        // Both bounds are strict, so a pick equal to minDate or to maxDate is
                        // refused with a snackbar.
                        if (calendar.timeInMillis>minDate){
                            if (maxDate !=null){
                                if (calendar.timeInMillis < maxDate!!){
                                    success()
                                }else{
                                    val view = this@DateTimePickerActivity.findViewById<View>(android.R.id.content)
                                    // The snackbar is anchored to the first child of the
                                    // activity's content view.
                                    val cView = (view as? ViewGroup)?.getChildAt(0)!!
                                    Snackbar.make(
                                        cView,
                                        getString(R.string.cannot_above_time), Snackbar.LENGTH_SHORT).show()
                                }
                            }else{
                                success()
                            }
                        }else{
                            val view = this@DateTimePickerActivity.findViewById<View>(android.R.id.content)
                            val cView = (view as? ViewGroup)?.getChildAt(0)!!
                            Snackbar.make(
                                cView,
                                getString(R.string.cannot_below_time), Snackbar.LENGTH_SHORT).show()
                        }
                    }
                }
                true
            }
        }
    }

    private fun roundMinute() {
        var mins = calendar.get(Calendar.MINUTE)
        val remainder = mins % 10

        // For example, minute 43 leaves remainder 3, so 7 is added to reach 50. A result of 60
        // rolls into the next hour because Calendar is lenient by default.
        if (remainder != 0) mins += ( 10 - remainder )


        calendar.set(Calendar.MINUTE, mins)
    }


    fun moveToView(pos: Int) {
        // Positions beyond the pager's two pages are ignored.
        if (pos < 2) {
            pickerPager?.currentItem = pos
            setToolbar(pos)
        }
    }


    private fun success(){
        // Reached only after the bounds check passes, and it ends the activity with the calendar's
        // milliseconds as the result.
        val intent = Intent().apply { putExtra(PICK_RESULT, calendar.timeInMillis) }
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

}
