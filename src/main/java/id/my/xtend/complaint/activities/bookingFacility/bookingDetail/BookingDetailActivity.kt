/*
 * Shows one facility booking's details and status history, acting as the View side of a presenter
 * contract whose presenter is created with this activity. The booking uuid comes from the
 * launching intent. onCreate binds the views and hands the extras to the presenter, and onStart
 * asks the presenter to fetchData. The presenter answers through assignData, appendLog or
 * showError, and the other lifecycle events are forwarded to it. Results from the scan and cancel
 * screens, matched by QR_REQ_CODE and CANCEL_CODE, call fetchOnlineData so the screen reloads
 * after a check-in, check-out or cancellation.
 */
package id.my.xtend.complaint.activities.bookingFacility.bookingDetail

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import id.my.xtend.complaint.R
import id.my.xtend.complaint.adapter.bookingDetailLog.Adapter
import id.my.xtend.complaint.base.BaseActivity
import id.my.xtend.complaint.entities.BookingStatusLog
import id.my.xtend.complaint.entities.FacilityBooking
import id.my.xtend.complaint.libraries.Support

class BookingDetailActivity : BaseActivity(), BookingDetailContracts.View {
    /**
     * Built in the field initializer with this activity as its view, so it exists before onCreate
     * runs. It is set to null in onDestroy, and every call goes through ?., so callbacks that come
     * after destruction do nothing.
     */
    var presenter: BookingDetailContracts.Presenter? = BookingDetailPresenter(this)
    /**
     * Booking id read from the "uuid" extra in onCreate and passed to the presenter for fetches,
     * scan and cancel. It stays null if the extra is missing.
     */
    var uuids: String? = null
    var facilityName: TextView? = null
    var faciityDate: TextView? = null
    var facilityTime: TextView? = null
    var bookingPerson: TextView? = null
    var bookingNotes: TextView? = null
    var status: TextView? = null
    var notes: TextView? = null
    var scan: Button? = null
    var bookDate: TextView? = null
    var buttonCancel: Button? = null
    var listLog: RecyclerView? = null

    /**
     * Request codes that onActivityResult compares against to tell a scan result from a cancel
     * result.
     */
    val QR_REQ_CODE = 321
    val CANCEL_CODE = 444

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_booking_detail)
        presenter?.onCreate(intent.extras)
        // Must be set before onStart, which reads it for fetchData; Android runs onCreate before
        // onStart, so that order holds.
        uuids = intent.getStringExtra("uuid")
        facilityName = findViewById(R.id.booking_description)
        faciityDate = findViewById(R.id.booking_date)
        facilityTime = findViewById(R.id.booking_time)
        bookingPerson = findViewById(R.id.booking_person)
        bookingNotes = findViewById(R.id.booking_notes)
        status = findViewById(R.id.booking_status)
        notes = findViewById(R.id.booking_notes)
        scan = findViewById(R.id.button_scan)
        buttonCancel = findViewById(R.id.button_cancel)
        bookDate = findViewById(R.id.booking_date_created)
        listLog = findViewById(R.id.booking_detail_status_log)

        initToolbar()
        // The adapter installed here starts empty, and appendLog fills it later only if it is
        // still this Adapter type.
        initRecyclerLog()
        setOnClick()

    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, not only the first one, so coming back from another screen fetches
        // the booking again.
        presenter?.fetchData(uuids)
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
        // The presenter is told first and then dropped before super.onDestroy, so nothing reaches
        // it afterwards.
        presenter?.onDestroy()
        presenter = null
        super.onDestroy()
    }

    private fun initRecyclerLog(){
        val adapter = Adapter(ArrayList())
        listLog?.adapter = adapter
        listLog?.layoutManager = LinearLayoutManager(this)
        listLog?.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == QR_REQ_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                // getIntExtra returns 0 when the extra is absent, so this is null only when the
                // result Intent itself is null.
                val latest_status = data?.getIntExtra("booking_latest_status", 0)
                var message = getString(R.string.booking_check_in_success)
                var title = getString(R.string.booking_check_in_title)
                // Status 1 means check-out (ScannerQRPresenter). Any other value, or a null Intent,
                // shows the check-in message.
                if (latest_status != null && latest_status == 1) {
                    message = getString(R.string.booking_check_out_success)
                    title = getString(R.string.booking_check_out_title)
                }

                AlertDialog.Builder(this)
                        .setMessage(message)
                        .setTitle(title)
                        .setPositiveButton(getString(R.string.button_ok)) { dialog, _ ->
                            dialog.dismiss()
                        }
                        .setOnDismissListener() {
                            // The refetch is tied to dismissal, so it runs whether the user taps
                            // OK or closes the dialog another way.
                            presenter?.fetchOnlineData(uuids)
                        }
                        .create().show()
            }
        }else if(requestCode == CANCEL_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                // Uses the uuid returned by the cancel screen, not uuids; a null Intent passes
                // null to the presenter.
                val facilityUuids = data?.getStringExtra("uuid")
                presenter?.fetchOnlineData(facilityUuids)
            }
        }
    }


    private fun initToolbar() {
        val myToolbar: Toolbar? = findViewById(R.id.toolbar)
        myToolbar?.title = getString(R.string.detail_booking)
        myToolbar?.navigationIcon = getDrawable(R.drawable.ic_chevron_left_white)
        myToolbar?.setNavigationOnClickListener {
            onBackPressed()
        }
    }

    override fun assignData(data: FacilityBooking) {
        val status = data.bookingStatus
        if (status != null) {
            // Color.parseColor throws IllegalArgumentException if the string returned for this
            // status is not a valid color.
            val color: Int = Color.parseColor(Support.getStatusColor(status, Support.STATUS_COLOR.BOOKING))
            this.status?.setTextColor(color)
            this.status?.text = status
        }
        val facility = data.facility
        facilityName?.text = facility
        data.createdAt?.let {
            val dateStart = Support.stringToDateISO(it)
            // The creation time is formatted with the device date-time format, using " - " as the
            // separator passed to Support.
            bookDate?.text = Support.dateToString(dateStart, Support.getDeviceDateTimeFormat(this, " - "))
        }
        // A non-null startTime fills both the date view and the start hour. If it is null, the
        // date view keeps its layout text and the hour becomes "-". For example, a missing endTime
        // gives "<start> until -".
        val startHour = if (data.startTime != null) {
            val dateStart = Support.stringToDateISO(data.startTime!!)
            val timeStart = Support.dateToString(dateStart, Support.getDeviceTimeFormat(this))
            faciityDate?.text = Support.dateToString(dateStart, Support.getDeviceDateFormat(this))
            timeStart
        }else{
            "-"
        }

        val endHour = if (data.endTime != null) {
            val dateEnd = Support.stringToDateISO(data.endTime!!)
            val timeEnd = Support.dateToString(dateEnd, Support.getDeviceTimeFormat(this))
            timeEnd
        }else {
            "-"
        }

        data.numberOfPeople?.let {
            val people = "$it Person"
            bookingPerson?.text = people
        }

        val time = "$startHour until $endHour"
        facilityTime?.text = time

        // Set to "-" first, so a booking without a note does not keep an earlier note after a
        // refresh.
        notes?.text = "-"

        data.bookingNote?.let {
            notes?.text = it
        }

        // Statuses are compared as exact strings. This method only ever sets scan to VISIBLE
        // ("Check In") and never sets cancel to VISIBLE. "Requested" hides scan but keeps cancel.
        // "Check In" shows scan and hides cancel.
        if(data.bookingStatus == "Cancelled" || data.bookingStatus == "Check Out" || data.bookingStatus == "Rejected"){
            scan?.visibility = View.GONE
            buttonCancel?.visibility = View.GONE
        }

        if(data.bookingStatus == "Requested"){
            scan?.visibility = View.GONE
        }

        if(data.bookingStatus == "Check In"){
            buttonCancel?.visibility = View.GONE
            scan?.visibility = View.VISIBLE
        }
    }

    private fun setOnClick() {
        scan?.setOnClickListener {
            // Scan goes straight to the presenter. Cancel asks for confirmation first, and only
            // the positive button calls onClickCancel.
            presenter?.onClickScan(uuids)
        }
        buttonCancel?.setOnClickListener {
            AlertDialog.Builder(this)
                    .setMessage(getString(R.string.message_cancel))
                    .setTitle(getString(R.string.message_cancel_title))
                    .setPositiveButton(getString(R.string.button_ok)) { dialog, _ ->
                        dialog.dismiss()
                        presenter?.onClickCancel(uuids)
                    }
                    .setNegativeButton(getString(R.string.button_cancel), { dialog, _ ->
                        dialog.dismiss()
                    })
                    .create().show()
        }
    }

    override fun showError(title: String?, message: String?) {
        // Any error greys out both buttons and makes them unclickable; nothing in this class
        // enables them again.
        scan?.background = getDrawable(R.drawable.ripple_effect_button_disable)
        scan?.isClickable = false
        buttonCancel?.background = getDrawable(R.drawable.ripple_effect_button_disable)
        buttonCancel?.isClickable = false

        // Matched against the exact message text. Only this message finishes the activity after
        // OK; all other errors go to showDialog.
        if(message == "Booking not found!") {
            AlertDialog.Builder(this)
                    .setMessage(getString(R.string.deleted_message))
                    .setTitle(getString(R.string.deleted_title))
                    .setPositiveButton(getString(R.string.button_ok)) { dialog, _ ->
                        dialog.dismiss()
                        this.finish()
                    }
                    .create().show()
        }else{
            showDialog(title, message)
        }
    }

    override fun appendLog(list: List<BookingStatusLog>) {
        val adapter = listLog?.adapter
        // If the list has no Adapter of this type, the new logs are ignored.
        if (adapter is Adapter) {
            adapter.addAll(list, true)
        }
    }
}
