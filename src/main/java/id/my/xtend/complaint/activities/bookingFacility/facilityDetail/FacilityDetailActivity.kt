/*
 * Shows one facility's details and lets the user book a slot from it. onCreate asks the presenter
 * for the facility, passing the current date-time in the user's timezone. assignData then fills
 * the views and, when a booked list arrives, turns on the date picker and the continue button. A
 * pick from BookingDateTimePickerActivity comes back through onActivityResult and becomes the
 * mStartTime/mEndTime strings. Continue opens a progress dialog in the dialog field, which
 * notifySuccess or showError later dismisses, and sends uuid, times, notes and persons to the
 * presenter.
 */
package id.my.xtend.complaint.activities.bookingFacility.facilityDetail

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import id.my.xtend.complaint.R
import id.my.xtend.complaint.activities.bookingPicker.BookingDateTimePickerActivity
import id.my.xtend.complaint.base.BaseActivity
import id.my.xtend.complaint.entities.ListFacilities
import id.my.xtend.complaint.libraries.Support

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.TimeZone

import kotlinx.android.synthetic.main.activity_facility_detail.*

import org.jetbrains.anko.progressDialog

class FacilityDetailActivity : BaseActivity(), FacilityDetailContracts.View {

    /**
     * Built with this view at field initialisation; onDestroy sets it to null, so every later
     * presenter?. call does nothing.
     */
    var presenter: FacilityDetailContracts.Presenter? = FacilityDetailPresenter(this)

    /**
     * Replaced by whatever assignData receives, including null, in which case the picker and
     * continue button stay disabled.
     */
    var bookedLists: HashMap<String, List<Int>>? = hashMapOf<String, List<Int>>()
    private var facilityData : ListFacilities? = null

    var uuid : String?                      = null
    var mStartTime: String?                       = null
    var mEndTime: String?                       = null
    var persons :String?                    = null
    var timezones:String?                   = null

    /**
     * Reused for every pick; onActivityResult sets timeInMillis before adding minutes, so
     * additions from earlier picks do not pile up.
     */
    var cal: Calendar = Calendar.getInstance()

    var parent                : LinearLayout? = null
    var toolbar               : Toolbar?      = null
    var description           : TextView?     = null
    var openHour              : TextView?     = null

    /**
     * Request code for the picker launch, checked again in onActivityResult.
     */
    val START_DATE_REQ_CODE   = 445


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_facility_detail)

        // The presenter gets the launch extras before any view is looked up.
        presenter?.onCreate(intent.extras)

        val intent: Intent = intent


        parent          = findViewById(R.id.parent_wrapper)
        description     = findViewById(R.id.detail_description)
        openHour        = findViewById(R.id.detail_open_hour)

        // Picker and continue stay off until assignData gets a non-null booked list.
        booking_date_time.setClickable(false)
        continueState(false)

        toolbar         = findViewById(R.id.toolbar)

        uuid            = intent.getStringExtra("uuid")

        initToolbar()
        setOnClick()

        val currentWcalendar = Calendar.getInstance()
        val date = currentWcalendar.time
        // Now in the user's timezone, as the picker and the booked hours use it.
        val dateformat = SimpleDateFormat("HH:mm", Locale.US)
        val dateformat_date = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        dateformat.timeZone = TimeZone.getTimeZone(Support.userTimezone)
        dateformat_date.timeZone = dateformat.timeZone
        // Both parts use the user's timezone, so current reads like "yyyy-MM-dd HH:mm" with a
        // single space, in the same zone the booking times use.
        val curr_time = dateformat.format(Date())
        val curr_date = dateformat_date.format(date)
        val current = curr_date + " " + curr_time

        presenter?.fetchDetail(uuid, current)

    }

    override fun onResume() {
        super.onResume()
        presenter?.onResume()
    }

    override fun onPause() {
        super.onPause()
        presenter?.onPause()
    }

    override fun onDestroy() {
        presenter?.onDestroy()
        presenter = null
        super.onDestroy()
    }


    private fun continueState(enable: Boolean) {
        booking_button_continue.isClickable = enable
        booking_button_continue.isEnabled = enable
    }

    @SuppressLint("NewApi")
    override fun notifySuccess() {
        dialog?.dismiss()
        AlertDialog.Builder(getActivityContext())
            .setMessage(getString(R.string.booking_success_message))
            .setTitle(getString(R.string.success))
            .setCancelable(false)
            .setPositiveButton(getString(R.string.button_ok)) { dialogInterface, _ ->
                presenter?.onClickOk()
                dialogInterface.dismiss()
            }
            .create()
            .show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == START_DATE_REQ_CODE && resultCode == Activity.RESULT_OK && data != null) {
            // A missing extra reads as 0 and fails the check below, leaving the previous start and
            // end times unchanged.
            val mills = data.getLongExtra("date_time_pick_result", 0)
            if (mills > 0) {

                cal.timeInMillis = mills

                // Machine-readable form sent to the presenter; the device formats below are only
                // for the text shown on screen.
                val dateTimeFormat                              = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
                val userCuurentTimezone                         = Support.userTimezone
                val startDateFormat: String                     = Support.getDeviceDateTimeFormat(getActivityContext(), " ")
                val endDateFormat: String                       = Support.getDeviceTimeFormat(getActivityContext())


                dateTimeFormat.timeZone                         = TimeZone.getTimeZone(userCuurentTimezone) //-- format in the user's timezone

                mStartTime                                      = dateTimeFormat.format(cal.timeInMillis)
                val startDate: String                           = Support.dateToString(cal.time, startDateFormat)

                // The end is the start plus 59 minutes. For example, a 10:00 pick gives mEndTime
                // ending in 10:59:00, and the label ends in 10:59 in the device time format.
                cal.add(Calendar.MINUTE, 59)

                mEndTime                                        = dateTimeFormat.format(cal.timeInMillis)
                val endDate: String                             = Support.dateToString(cal.time, endDateFormat)

                val getTime                                     = "$startDate - $endDate"
                booking_date_time.setTextValue(getTime)


            }
        }
    }

    private fun initToolbar() {
        toolbar?.navigationIcon         = getDrawable(R.drawable.ic_chevron_left_white)
        toolbar?.title                  = getString(R.string.loading)
        toolbar?.setNavigationOnClickListener {
            onBackPressed()
        }
    }

    override fun assignData(facility: ListFacilities?, bookedList: HashMap<String, List<Int>>?) {
        bookedLists = bookedList
        facilityData = facility

        val getHours                    = StringBuilder()
        // A null open or closed time is appended as the text "null".
        getHours.append(facility?.openTime).append(" - ")
            .append(facility?.closedTime)

        val operation = getHours.toString()

        toolbar?.title                      = facility?.name
        description?.text                   = facility?.description
        openHour?.text                      = operation


        // Runs only for a non-null map. Each call replaces the picker's click listener and enables
        // continue.
        bookedLists?.let { booked ->
            booking_date_time.setClickable(true)
            booking_date_time.setOnClickListener {
                val intent = Intent(getActivityContext(), BookingDateTimePickerActivity::class.java)
                // Open and close times are passed only when present, so the picker gets no extra
                // for a missing one.
                facilityData?.openTime?.let {
                    intent.putExtra("open_time", it)
                }
                facilityData?.closedTime?.let {
                    intent.putExtra("closed_time", it)
                }
                // The same map instance captured here is sent on every click.
                intent.putExtra("booked_list", booked)
                startActivityForResult(intent, START_DATE_REQ_CODE)
            }
            continueState(true)
        }
    }

    override fun showError(title: String?, message: String?) {
        dialog?.dismiss()
        showDialog(title, message)
    }


    override fun getTimezone(time: String) {
        // Stores the timezone string that the presenter reports.
        timezones = time
    }

    private fun setOnClick(){
        booking_people.setOnClickListener {
            val alertDialog: AlertDialog.Builder                    = AlertDialog.Builder(getActivityContext())
            val inflater: LayoutInflater                            = layoutInflater
            val dialogView: View                                    = inflater.inflate(R.layout.view_input_number, parent, false)

            val dialog: AlertDialog                                 = alertDialog.setView(dialogView)
                .setPositiveButton(getString(R.string.button_ok)) { dialog, _ ->
                    val number              : EditText               = dialogView.findViewById(R.id.number_input)
                    // The input is not checked, so an empty entry shows " person" and stores an
                    // empty persons string.
                    val datas               : String                 = number.text.toString() + " person"
                    persons                                          = number.text.toString()
                    booking_people.setTextValue(datas)
                    dialog.dismiss()

                }
                .setNegativeButton(getString(R.string.button_cancel)) { dialog, _ ->
                    dialog.dismiss()
                }
                .create()

            val window = dialog.window
            // Opens the keyboard together with the dialog, so the number field is ready to type
            // into.
            window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
            dialog.show()

        }

        booking_button_continue.setOnClickListener {
            // Kept in the dialog field so notifySuccess or showError can dismiss it. It is
            // non-cancelable, so the user waits for one of them.
            dialog = progressDialog(getString(R.string.progress_message), getString(R.string.progress_title))
            dialog?.setCancelable(false)
            dialog?.show()
            val isNotes                      = booking_add_note.textValue

            // Times and persons are still null if the user never picked a slot or a number, and
            // they are sent as they are.
            presenter?.onClickSubmit(uuid, mStartTime, mEndTime, isNotes, persons)



        }
    }
}
