/*
 * Shows the visitor details passed in through the launching intent as a read-only confirmation
 * list, and on submit hands them, with a favourite flag, to the presenter. onCreate sets the
 * layout and gives the extras to the presenter. It then builds the toolbar, copies the extras into
 * fields, renders them as label/value rows and wires the submit button. Submitting opens a
 * non-cancellable progress dialog in the inherited dialog field, which postSuccess dismisses
 * before showing the completion alert. Lifecycle callbacks are forwarded to the presenter, which
 * is released in onDestroy.
 */
package id.my.xtend.complaint.activities.addVisitorDetail

import android.app.AlertDialog
import android.os.Bundle
import android.widget.CheckBox

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import id.my.xtend.complaint.R
import id.my.xtend.complaint.adapter.billingDetail.Adapter
import id.my.xtend.complaint.adapter.billingDetail.Item
import id.my.xtend.complaint.base.BaseActivity
import id.my.xtend.complaint.libraries.Support

import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_add_visitor_detail.*

import org.jetbrains.anko.find
import org.jetbrains.anko.progressDialog

class AddVisitorDetailActivity : BaseActivity(), AddVisitorDetailContracts.View {

    // Value
    var presenter: AddVisitorDetailContracts.Presenter? = AddVisitorDetailPresenter(this)
    private var etVisitorName: String = ""
    private var etPlatNumber: String = ""
    private var etVisitorPurpose: String = ""
    private var etVisitorRelation: String = ""
    private var etStartTime: String = ""
    private var etEndTime: String = ""
    private var etVehicleType: String = ""
    private var etVehicleColor: String = ""
    private var uuid: String = ""
    private var isFav: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_visitor_detail)
        // The presenter gets the raw extras before this activity reads them into its own fields.
        presenter?.onCreate(intent.extras)

        initToolbar()
        getFromIntent()
        initListeners()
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
        // The presenter is destroyed and released before the base class tears down.
        presenter?.onDestroy()
        presenter = null
        super.onDestroy()
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    // Initiator
    private fun initToolbar() {
        val toolbar = find<Toolbar>(R.id.toolbar)
        toolbar.title = getString(R.string.confirmation)
        toolbar.navigationIcon = getDrawable(R.drawable.ic_chevron_left_white)
        toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    /**
     * Each missing extra becomes an empty string, so the trim checks and date formatting below
     * never see null.
     */
    private fun getFromIntent() {

        this.etVisitorName = intent.getStringExtra("name") ?: ""
        this.etPlatNumber = intent.getStringExtra("platnumber") ?: ""
        this.etVisitorPurpose = intent.getStringExtra("purpose") ?:  ""
        this.etVisitorRelation = intent.getStringExtra("relation") ?: ""
        this.etStartTime = intent.getStringExtra("startTime") ?: ""
        this.etEndTime = intent.getStringExtra("endTime") ?: ""
        this.etVehicleType = intent.getStringExtra("vehicleType") ?: ""
        this.etVehicleColor = intent.getStringExtra("vehicleColor") ?: ""
        this.uuid = intent.getStringExtra("uuid") ?: ""


        // data rendering
        val dataList = arrayListOf<Item>()
        dataList.add(Item(getString(R.string.add_visitor_name), etVisitorName))
        dataList.add(Item(getString(R.string.add_visitor_purpose), etVisitorPurpose))
        // vehicle rows only when both plate number and colour are given
        if(etPlatNumber.trim() != "" && etVehicleColor.trim() != ""){
            dataList.add(Item(getString(R.string.add_visitor_plat), etPlatNumber))
            // For example, type "Car" and colour "Red" give "Car - Red"; an empty type still gives
            // " - Red", because only plate and colour are checked.
            val vehicleDetails = "%s - %s".format(etVehicleType, etVehicleColor)
            dataList.add(Item(getString(R.string.vehicle_type), vehicleDetails))
        }
        // Start and end are shown formatted, but the raw strings are what get submitted.
        dataList.add(Item(getString(R.string.visit_time), formatDateString(etStartTime)))
        dataList.add(Item(getString(R.string.visit_until), formatDateString(etEndTime)))
        initRecyclerView(dataList)
    }

    /**
     * Parses the string once, formats the same date twice (day with abbreviated month, then time
     * in the device's time pattern) and joins the two parts with a space.
     */
    private fun formatDateString(dateTimeString: String): String{
        val dateTime = Support.stringToDate(dateTimeString)
        return "%s %s".format(
            Support.dateToString(dateTime, "dd MMM"),
            Support.dateToString(dateTime, Support.getDeviceTimeFormat(this))
        )
    }

    private fun initRecyclerView(data: ArrayList<Item>){
        // Runs once per onCreate, so only one divider decoration is added.
        activity_add_visitor_detail_list.adapter = Adapter(data)
        activity_add_visitor_detail_list.layoutManager = LinearLayoutManager(this)
        activity_add_visitor_detail_list.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
    }

    private fun initListeners() {

        activity_add_visitor_detail_submit.setOnClickListener {
            // This is the inherited dialog field, which postSuccess dismisses; the user can't
            // close it.
            dialog = progressDialog(
                message = getString(R.string.progress_message),
                title = getString(R.string.progress_title)
            )
            dialog?.setCancelable(false)
            dialog?.show()

            // The checkbox is read at click time and becomes the 1/0 isFav argument.
            val checkBox = findViewById<CheckBox>(R.id.activity_add_visitor_vehicle_checkbox)
            val isChecked = if (checkBox.isChecked) 1 else 0
            presenter?.onClickSubmitVisitor(etVisitorName, etVisitorPurpose, etPlatNumber, uuid, etStartTime, etEndTime, etVehicleType, etVehicleColor, isChecked)
        }
    }

    override fun postSuccess(uuid: String?){
        dialog?.dismiss()
        // The dismiss listener fires on OK and on any other dismissal, so the presenter always
        // gets the uuid to move on.
        AlertDialog.Builder(this)
            .setMessage(this.getString(R.string.message_complete))
            .setTitle(this.getString(R.string.message_title))
            .setPositiveButton(this.getString(R.string.button_ok)
            ) {dialog, _ -> dialog.dismiss() }
            .setOnDismissListener { presenter?.onClickOkButton(uuid) }
            .create()
            .show()
    }

    // Error handling
    override fun alert(title: String?, message: String?) {
        // Delegates to BaseActivity's showDialog.
        showDialog(title, message)
    }
}
