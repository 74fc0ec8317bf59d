/*
 * Collects a visitor registration form and passes it to the presenter for submission. A presenter
 * built at construction receives every lifecycle callback. onCreate asks it for visitor types, and
 * the relation picker, vehicle checkbox and submit button are only wired once onSuccessFetch runs.
 * Visit start and end come back from a separate date-time picker screen through onActivityResult
 * and are kept as epoch milliseconds, while list dialogs write purpose, vehicle type and colour
 * straight into the cached fields. On submit the fields are validated, both times are formatted in
 * Support.userTimezone, and everything goes to presenter.onClickSubmitVisitor.
 */
package id.my.xtend.complaint.activities.addVisitor

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.ListView

import androidx.appcompat.widget.Toolbar

import com.google.android.material.snackbar.Snackbar

import id.my.xtend.complaint.R
import id.my.xtend.complaint.activities.picker.DateTimePickerActivity
import id.my.xtend.complaint.base.BaseActivity
import id.my.xtend.complaint.entities.Favourites
import id.my.xtend.complaint.entities.VisitorType
import id.my.xtend.complaint.libraries.Support

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

import kotlinx.android.synthetic.main.activity_add_visitor.*

public class AddVisitorActivity : BaseActivity(), AddVisitorContracts.View {

    // Created with this activity as its view. onDestroy sets it to null, so any later ?. call on
    // it does nothing.
    var presenter: AddVisitorContracts.Presenter? = AddVisitorPresenter(this)
    private var etVisitorName     : String? = null
    // Holds the VisitorType object, not just its label, so submit can send both vType and vUuid.
    private var etVisitorRelation : VisitorType? = null
    private var etVehicleType     : String? = null
    private var etVehicleColor    : String? = null
    private var etVisitorPurpose  : String? = null
    private var etPlatNumber      : String? = null
    private var vStartTime        : String? = null
    private var vEndTime          : String? = null
    // Epoch milliseconds from the picker. It stays null until a positive result arrives, and a
    // later zero result does not reset it.
    private var startDateLong     : Long? = null
    private var endDateLong       : Long? = null
    // Replaced by the list given to onSuccessFetch. Submit searches it when the relation was typed
    // or set by setData rather than picked.
    private var visitorTypes      : ArrayList<VisitorType>? = ArrayList()
    // These two codes let onActivityResult tell the start-time result apart from the end-time
    // result.
    private val START_DATE_REQ_CODE = 445
    private val END_DATE_REQ_CODE   = 446

    private var timezones           : String? = null

    companion object {
        const val VISITOR_NAME = "visitor_name"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before any synthetic activity_add_visitor_* accessor below, or those views
        // cannot be found.
        setContentView(R.layout.activity_add_visitor)
        presenter?.onCreate(intent.extras)
        initToolbar()
        // Opens a progress dialog that stays up until onSuccessFetch or showAlert dismisses it.
        getVisitorType()
        setPicker()
        prepareDropDown()
        presenter?.getTimezone()

    }

    override fun onStart() {
        super.onStart()
        presenter?.onStart()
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
        // The presenter is torn down before the reference is dropped and before super.onDestroy
        // runs.
        presenter?.onDestroy()
        presenter = null
        super.onDestroy()
    }

    override fun gotTimezone(timezone: String?){
        timezones = timezone
    }

    // Only the relation text is filled and etVisitorRelation stays null, so submit must match this
    // text against visitorTypes. A missing visitor or field becomes an empty string.
    override fun setData(fav: Favourites) {
        activity_add_visitor_name.setTextValue(fav.visitor?.getName()?:"")
        activity_add_visitor_relation.setTextValue(fav.visitor?.getRelation()?:"")
    }


    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    private fun initToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar?.title = getString(R.string.addVisitor)
        toolbar?.navigationIcon = getDrawable(R.drawable.ic_chevron_left_white)
        toolbar?.setNavigationOnClickListener {
            onBackPressed()
        }
    }

    // Tracks whether the vehicle section is open. It starts closed, matching a box that begins
    // unticked.
    private var isChecked = false

    // The form cannot be submitted until this request ends in onSuccessFetch, because the submit
    // listener is attached there.
    private fun getVisitorType() {
        showProgress(resources.getString(R.string.loading), true)
        presenter?.onFetchVisitorType(applicationContext)
    }

    // Every tap on the relation field builds a new ListView, adapter and dialog from the delivered
    // list. Nothing is reused between taps.
    override fun onSuccessFetch(visitorType: ArrayList<VisitorType>) {
        dismissProgress()
        visitorTypes = visitorType
        activity_add_visitor_relation.setOnClickListener {
            val builder = AlertDialog.Builder(getActivityContext())

            val view = ListView(getActivityContext())
            val adapter = ArrayAdapter(
                    applicationContext,
                    R.layout.list_text_label,
                    visitorType!!
            )

            adapter.setDropDownViewResource(R.layout.list_text_label)
            view.adapter = adapter

            val dialog = builder
                    .setView(view)
                    .create()
            dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
            dialog.show()

            // Stores the chosen VisitorType, so submit skips the text lookup.
            view.setOnItemClickListener { parent, view1, position, id ->
                val item = parent.getItemAtPosition(position) as VisitorType
                activity_add_visitor_relation.setTextValue(item.vType)
                etVisitorRelation = item
                dialog.dismiss()
            }
        }

        // isChecked, not the widget's own state, decides whether vehicle fields are validated.
        // Unticking also clears the three vehicle text fields and the picked type and colour.
        activity_add_visitor_vehicle_checkbox.setOnClickListener {
            if(!isChecked) {
                isChecked = true
                activity_add_visitor_vehicle_checkbox.isChecked = true
                activity_add_visitor_vehicle_wrapper.visibility = View.VISIBLE
            } else {
                isChecked = false
                activity_add_visitor_vehicle_checkbox.isChecked = false
                activity_add_visitor_vehicle_wrapper.visibility = View.GONE
                activity_add_visitor_platenumber.setTextValue("")
                activity_add_visitor_vehicle_type.setTextValue("")
                activity_add_visitor_vehicle_color.setTextValue("")
                etVehicleType = null
                etVehicleColor = null
            }
        }

        // Name and plate number are re-read from the views on every tap, unlike the fields guarded
        // by null checks below.
        activity_add_visitor_submit.setOnClickListener {
            etVisitorName     = activity_add_visitor_name.getTextValue()
            etPlatNumber      = activity_add_visitor_platenumber.getTextValue()
            // Purpose, vehicle type and vehicle colour are read from the view only while still
            // null; once a list dialog has set one, that value is used from then on, except that
            // unticking the vehicle box clears type and colour.
            if(etVisitorPurpose == null) {
                etVisitorPurpose  = activity_add_visitor_purpose.getTextValue()
            }
            if(etVisitorRelation == null) {
                // Matches on exact vType text. If several entries match, the last one wins. If
                // none match, etVisitorRelation stays null and a null type and id are sent.
                visitorTypes?.forEachIndexed { index, visitorType ->
                    if(visitorType.vType == activity_add_visitor_relation.getTextValue()) {
                        etVisitorRelation = visitorType
                    }
                }
            }
            if(etVehicleType == null) {
                etVehicleType     = activity_add_visitor_vehicle_type.getTextValue()
            }
            if(etVehicleColor == null) {
                etVehicleColor    = activity_add_visitor_vehicle_color.getTextValue()
            }

            // Vehicle fields are only required when the vehicle checkbox is ticked
            val isVehicleValid = if(isChecked) {
                etPlatNumber?.trim() != ""
                        && etVisitorPurpose?.trim() != ""
                        && etVehicleType?.trim() != ""
                        && etVehicleColor?.trim() != ""
            } else {
                true
            }

            // Both times must still be in the future when submit is tapped. For example, a start
            // picked for 10:00 fails if submit is tapped at 10:01, and the snackbar is shown
            // instead.
            val isAllFormValidate = etVisitorName?.trim() != ""
                    && etVisitorPurpose?.trim() != ""
                    && startDateLong != null
                    && startDateLong!! > System.currentTimeMillis()
                    && endDateLong != null
                    && endDateLong!! > System.currentTimeMillis()
                    && isVehicleValid

            if(isAllFormValidate) {
                val visitorId = etVisitorRelation?.vUuid
                val calendarStartTime: Calendar = Calendar.getInstance()
                calendarStartTime.timeInMillis = startDateLong!!
                // The pattern has no zone offset, so the presenter receives wall-clock text in
                // Support.userTimezone. A new formatter is made on each submit.
                val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
                dateFormat.setTimeZone(TimeZone.getTimeZone(Support.userTimezone))
                vStartTime = dateFormat.format(calendarStartTime.timeInMillis)


                val calendarEndTime: Calendar = Calendar.getInstance()
                calendarEndTime.timeInMillis = endDateLong!!
                vEndTime = dateFormat.format(calendarEndTime.timeInMillis)

                presenter?.onClickSubmitVisitor(
                    etVisitorName,
                    etPlatNumber,
                    etVisitorPurpose,
                    etVisitorRelation?.vType,
                    visitorId,
                    vStartTime,
                    vEndTime,
                    etVehicleType,
                    etVehicleColor
                )
            } else {
                // The snackbar is anchored to the first child of the content frame, which is the
                // root of the inflated layout.
                val contentView = (findViewById<View>(android.R.id.content) as? ViewGroup)?.getChildAt(0)
                Snackbar.make(contentView!!, getString(R.string.please_fill_out_form), Snackbar.LENGTH_SHORT).show()
            }
        }
        
        
    }

    override fun showAlert(message: String?) {
        dismissProgress()
        showErrorDialog(message)
    }

    private fun setPicker() {
        activity_add_visitor_visittime.setOnClickListener {
            val intent = Intent(getActivityContext(), DateTimePickerActivity::class.java)
            // Once an end is chosen, the start picker is capped at that end.
            if(endDateLong != null)
                intent.putExtra(DateTimePickerActivity.MAX_DATE_TIME, endDateLong!!)
            startActivityForResult(intent, START_DATE_REQ_CODE)
        }

        activity_add_visitor_visituntil.setOnClickListener {
            val intent = Intent(getActivityContext(), DateTimePickerActivity::class.java)
            if(startDateLong != null)
                // The end picker's minimum is start plus 10000 ms. For example, a start of 1000000
                // gives a minimum of 1010000, so the end must be at least ten seconds after the
                // start.
                intent.putExtra(DateTimePickerActivity.MIN_DATE_TIME, (startDateLong!!+10000))
            startActivityForResult(intent, END_DATE_REQ_CODE)
        }
    }

    // Any result other than RESULT_OK is ignored. A start result of zero or with no data clears
    // the shown text but keeps the earlier startDateLong. A non-positive end result changes
    // nothing.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == START_DATE_REQ_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                if(data != null) {
                    // Falls back to 0 when the extra is missing, and 0 is treated as no pick.
                    val longDate = data.getLongExtra(DateTimePickerActivity.PICK_RESULT, 0)
                    if(longDate > 0) {
                        startDateLong = longDate
                        val calendar: Calendar = Calendar.getInstance()
                        calendar.timeInMillis = longDate

                        // The shown text uses the device's date-time format, while the submitted
                        // value uses the fixed ISO-like pattern at submit.
                        activity_add_visitor_visittime.setTextValue(Support.dateToString(calendar.time, Support.getDeviceDateTimeFormat(getActivityContext(), " ")))
                    } else {
                        activity_add_visitor_visittime.setTextValue("")
                    }
                } else {
                    activity_add_visitor_visittime.setTextValue("")
                }
            }

        } else if (requestCode == END_DATE_REQ_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                if(data != null) {
                    val longDate = data.getLongExtra(DateTimePickerActivity.PICK_RESULT, 0)
                    if(longDate > 0) {
                        endDateLong = longDate
                        val calendar: Calendar = Calendar.getInstance()
                        calendar.timeInMillis = longDate
                        activity_add_visitor_visituntil.setTextValue(Support.dateToString(calendar.time, Support.getDeviceDateTimeFormat(getActivityContext(), " ")))
                    }
                }
            }
        }
    }


    private fun prepareDropDown() {

        // Each array is loaded once, during onCreate. Each tap then builds a fresh dialog from
        // that same array.
        val arrayType: Array<String> = Support.getStringArrayFromJsonFile(applicationContext, R.raw.vehicle_type)
        activity_add_visitor_vehicle_type.setOnClickListener {
            val dialog = createListDialog(arrayType, activity_add_visitor_vehicle_type)
            dialog!!.show()
        }


        val arrayColor: Array<String> = Support.getStringArrayFromJsonFile(applicationContext, R.raw.vehicle_color)
        activity_add_visitor_vehicle_color.setOnClickListener {
            val dialog = createListDialog(arrayColor, activity_add_visitor_vehicle_color)
            dialog!!.show()
        }

        val arrayPurpose: Array<String> = Support.getStringArrayFromJsonFile(applicationContext, R.raw.visit_purpose)
        activity_add_visitor_purpose.setOnClickListener {
            val dialog = createListDialog(arrayPurpose, activity_add_visitor_purpose)
            dialog!!.show()
        }

    }

    // Returns a dialog that is created but not shown. The caller shows it. Which form field an
    // item updates depends on which of the three layouts is passed in.
    private fun createListDialog(listData: Array<String>, button: LinearLayout): Dialog? {
        val builder = AlertDialog.Builder(getActivityContext())

        // Uses the activity as context while the adapter uses applicationContext. The dialog
        // builder uses getActivityContext().
        val view = ListView(this)
        val adapter = ArrayAdapter(
                applicationContext,
                R.layout.list_text_label,
                listData
        )

        adapter.setDropDownViewResource(R.layout.list_text_label)
        view.adapter = adapter

        val dialog = builder
                .setView(view)
                .create()
        dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)

        view.setOnItemClickListener { parent, view1, position, _ ->
            val itemValue = parent.getItemAtPosition(position) as String
            // Picks the branch by comparing against the three synthetic views. Any other layout
            // sets no field, and the dialog just closes.
            when(button) {
                activity_add_visitor_purpose-> {
                    etVisitorPurpose = itemValue
                    activity_add_visitor_purpose?.setTextValue(itemValue)
                }
                activity_add_visitor_vehicle_type -> {
                    etVehicleType = itemValue
                    activity_add_visitor_vehicle_type?.setTextValue(itemValue)
                }
                activity_add_visitor_vehicle_color -> {
                    etVehicleColor = itemValue
                    activity_add_visitor_vehicle_color?.setTextValue(itemValue)
                }
            }
            // Closes after any item tap, whether or not a branch matched.
            dialog.dismiss()
        }

        return dialog
    }
}
