/*
 * Shows an order's services with their quantities, lets the user change quantities and pick a
 * schedule, and sends the order to checkout through the presenter. The "orderDetail" intent extra
 * maps service uuid to quantity and is handed to the presenter. The presenter answers through
 * loadList, which builds both adapters over that same map. The plus and minus buttons then change
 * the map in place and recompute the total shown in the drop-down header. The continue button
 * formats the picked time and passes the map, the loaded services and that time to
 * prepareCheckout, so it relies on loadList having run and a date having been picked.
 */
package id.my.xtend.complaint.activities.services.serviceOrderDetail

import android.animation.ObjectAnimator
import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.anthonyfdev.dropdownview.DropDownView
import com.google.android.material.snackbar.Snackbar
import id.my.xtend.complaint.R
import id.my.xtend.complaint.activities.picker.DateTimePickerActivity
import id.my.xtend.complaint.adapter.serviceOrderDetail.ServiceItemAdapter
import id.my.xtend.complaint.adapter.serviceOrderDetail.ServicePriceAdapter
import id.my.xtend.complaint.base.BaseActivity
import id.my.xtend.complaint.entities.Me
import id.my.xtend.complaint.entities.ServiceProviderItem
import id.my.xtend.complaint.libraries.Support
import my.net.pelvotro.genietemplate.Button.MainButton
import my.net.pelvotro.genietemplate.Input.DatePicketInput
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import java.text.SimpleDateFormat

class ServiceOrderDetailActivity : BaseActivity() , ServiceOrderDetailContract.View {

    /**
     * Built in the field initializer with this activity as its view, so presenter calls can reach
     * back into the view methods below.
     */
    var presenter : ServiceOrderDetailContract.Presenter? = ServiceOrderDetailPresenter(this)
    /**
     * Matches the picker's result in onActivityResult to the request started in prepareDatePicker.
     */
    private val DATE_REQ_CODE = 445
    /**
     * Maps service uuid to quantity. It is shared with both adapters and mutated in place by the
     * plus and minus listeners.
     */
    lateinit var orderDetail : HashMap<String, Int>
    lateinit var services : MutableList<ServiceProviderItem>
    /**
     * Taken from the first loaded item's account. It stays empty when the list is empty or that
     * account or currency is null.
     */
    private var currency = ""
    /**
     * Epoch millis of the picked schedule. It stays null until the picker returns a positive
     * value, and continue refuses to check out while it is null.
     */
    private var dateLong : Long? = null

    private lateinit var collapsedView : View
    private lateinit var expandedView : View

    //drop down event listener
    private val dropDownListener = object : DropDownView.DropDownListener{

        // ObjectAnimator animates from the arrow's current rotation, so expanding turns it to 90
        // degrees and collapsing turns it back to 0.
        override fun onExpandDropDown() {
            //rotate arrow animation
            ObjectAnimator.ofFloat(collapsedView.findViewById<ImageView>(R.id.arrow_dropdown_activity_new_order_details), View.ROTATION.name, 90f).start()
        }

        override fun onCollapseDropDown() {
            //rotate arrow animation
            ObjectAnimator.ofFloat(collapsedView.findViewById<ImageView>(R.id.arrow_dropdown_activity_new_order_details), View.ROTATION.name, 0f).start()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_service_order_detail)

        // The cast is unchecked, so the extra must really be a HashMap with String keys and Int
        // values.
        orderDetail = intent.getSerializableExtra("orderDetail") as HashMap<String, Int>
        // Both views are inflated without a parent so that initRecyclerView can hand them to the
        // DropDownView as its header and body.
        collapsedView = LayoutInflater.from(this).inflate(R.layout.dropdown_collapsed_activity_new_order_details, null, false)
        expandedView = LayoutInflater.from(this).inflate(R.layout.dropdown_expanded_activity_new_service_detail, null, false)

        initToolbar()
        initListener()
        prepareDatePicker()

        // The order matters: presenter setup first, then loading services for the uuids in
        // orderDetail, then the user.
        presenter?.onCreate(savedInstanceState)
        presenter?.prepareServiceData(orderDetail)
        presenter?.prepareMe()
    }

    override fun onDestroy() {
        presenter?.onDestroy()
        super.onDestroy()
    }

    private fun initListener() {
        findViewById<MainButton>(R.id.service_order_detail_activity_button_continue)
            .setOnClickListener {

                // Stays null when no date was picked, which selects the Snackbar branch below.
                var finalDueDate : String? = null
                dateLong?.let{ long ->
                    //set calendar to the timestamp
                    val cal = Calendar.getInstance()
                    cal.timeInMillis = long

                    //format the time to the desired format
                    val timeZone = Support.userTimezone
                    // The fixed pattern with Locale.US keeps the digits in ASCII whatever the
                    // device language. For example, a pick at 1700000000000 ms in a UTC+7 zone
                    // becomes "2023-11-15 05:13:20".
                    val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
                    // TimeZone.getTimeZone falls back to GMT when the id is not recognised.
                    format.timeZone = TimeZone.getTimeZone(timeZone)

                    finalDueDate = format.format(cal.timeInMillis)
                }


                //checkout when a schedule is set, otherwise ask for one
                finalDueDate?.let { dueDate ->
                    presenter?.prepareCheckout(orderDetail, services, dueDate)
                } ?: run {
                    // The Snackbar is anchored to the first child of the content frame.
                    val view = findViewById<View>(android.R.id.content)
                    val parentView = (view as? ViewGroup)?.getChildAt(0)
                    Snackbar.make(parentView!!, getString(R.string.insert_schedule_message), Snackbar.LENGTH_SHORT).show()
                }
            }
    }

    private fun initToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)

        toolbar.title = getString(R.string.order_detail_toolbar_title)
        //set back button icon
        val backIcon = ContextCompat.getDrawable(this, R.drawable.ic_chevron_left_white)
        toolbar.navigationIcon = backIcon
        //toolbar click listener
        toolbar.setNavigationOnClickListener {
            // Routes through the override below, so the caller receives RESULT_CANCELED.
            onBackPressed()
        }
    }

    private fun prepareDatePicker() {
        findViewById<DatePicketInput>(R.id.activity_service_order_detail_date_input).setOnClickListener {
            val intent = Intent(getActivityContext(), DateTimePickerActivity::class.java)
            startActivityForResult(intent, DATE_REQ_CODE)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        //trigger when date is selected
        if(requestCode == DATE_REQ_CODE && resultCode == Activity.RESULT_OK){
            data?.let { intent ->
                val pickResult = intent.getLongExtra(DateTimePickerActivity.PICK_RESULT, 0L)
                // A missing extra reads as 0L, so only a positive value counts as a pick.
                if(pickResult > 0){
                    //return the date from millis
                    dateLong = pickResult
                    //set calendar to the timestamp
                    val cal = Calendar.getInstance()
                    cal.timeInMillis = pickResult
                    //format the time to the desired format
                    val time = Support.getDeviceTimeFormat( this)
                    // Joins a day, full month and year with the device's time pattern. The text is
                    // for display only, while dateLong is what gets checked out.
                    val format = String.format("%s %s", "dd MMMM yyyy", time)
                    //set the value to the input
                    findViewById<DatePicketInput>(R.id.activity_service_order_detail_date_input).setTextValue(Support.dateToString(cal.time, format))
                }
            }

        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    private fun initRecyclerView(entities: MutableList<ServiceProviderItem>) {
        //set the header and expanded view for the drop down view
        findViewById<DropDownView>(R.id.service_order_detail_activity_drop_down_payment_details).apply {
            setHeaderView(collapsedView)
            setExpandedView(this@ServiceOrderDetailActivity.expandedView)
            setDropDownListener(dropDownListener)
        }

        findViewById<DropDownView>(R.id.service_order_detail_activity_drop_down_payment_details).setOnClickListener {
            if(findViewById<DropDownView>(R.id.service_order_detail_activity_drop_down_payment_details).isExpanded)
                findViewById<DropDownView>(R.id.service_order_detail_activity_drop_down_payment_details).collapseDropDown()
            else
                findViewById<DropDownView>(R.id.service_order_detail_activity_drop_down_payment_details).expandDropDown()
        }

        if(orderDetail.size < 0){
            this.onBackPressed()
        }

        //set the value to the global variable
        this.services = entities

        //init the currency
        if(entities.isNotEmpty()){
            this.currency = entities[0].account?.currency ?: ""
        }

        //calculate total
        calculateTotal(entities)

        // Both adapters read the shared orderDetail map, so changing a quantity there only needs a
        // notify to show up.
        val serviceAdapter = ServiceItemAdapter(orderDetail, entities)
        val priceAdapter = ServicePriceAdapter(orderDetail, entities)

        //list service adapter for menu
        serviceAdapter.apply {

            //plus button event for the service item
            addClickListener {service ->
                val uuid = service.uuid
                // Items whose uuid is null or not in the map ignore the plus button.
                if(uuid != null && orderDetail.containsKey(uuid)){
                    orderDetail[uuid] = orderDetail.getValue(uuid) + 1
                    //update the recycler view
                    priceAdapter.notifyDataSetChanged()
                    //update the total value
                    calculateTotal(entities)
                }
            }

            //minus button event for the service item
            minusClickListener { service ->
                val uuid = service.uuid
                if(uuid != null && orderDetail.containsKey(uuid)){
                    // Decrements while the quantity is at least 1, so a quantity of 1 becomes 0
                    // and stays in the map. Only another press at 0 removes the entry and the
                    // service.
                    if(orderDetail.getValue(uuid) >= 1){
                        orderDetail[uuid] = orderDetail.getValue(uuid) - 1
                    }else{
                        orderDetail.remove(uuid)
                        services.remove(service) //use the global variable
                    }
                    //update the recycler view
                    priceAdapter.notifyDataSetChanged()
                    //update the total value
                    calculateTotal(entities)
                }
            }
        }

        //list service
        findViewById<RecyclerView>(R.id.service_order_detail_activity_list_service).apply {
            adapter = serviceAdapter
            layoutManager = LinearLayoutManager(this@ServiceOrderDetailActivity)
            addItemDecoration(DividerItemDecoration(this@ServiceOrderDetailActivity, DividerItemDecoration.VERTICAL))
        }

        //list service price
        expandedView.findViewById<RecyclerView>(R.id.service_order_detail_activity_list_price).apply {
            adapter = priceAdapter
            layoutManager = LinearLayoutManager(this@ServiceOrderDetailActivity)
            addItemDecoration(DividerItemDecoration(this@ServiceOrderDetailActivity, DividerItemDecoration.VERTICAL))
        }
    }

    /**
     * Sums price times quantity over the items and writes the result into the collapsed header.
     * Items with a null price are skipped, and an item whose uuid is absent from the map counts as
     * quantity 1. For example, prices 10000 at quantity 2 and 5000 with no entry give 25000.0.
     */
    private fun calculateTotal(entities: List<ServiceProviderItem>) {
        var totalValue = 0.0

        entities.forEach{
            val uuid = it.uuid
            val price = it.price

            if(price != null){
                val quantity = orderDetail.get(uuid) ?: 1

                totalValue += (quantity * price.toDouble())
            }
        }

        // The currency comes first, then the total with grouping and two decimals in the default
        // locale, e.g. "IDR 25,000.00" in an English locale.
        val totalFormat = String.format("%1s %2\$,.2f", currency, totalValue)
        collapsedView.findViewById<TextView>(R.id.dropdown_collapsed_total_value).text = totalFormat
    }

    override fun onBackPressed() {
        // Every back path, including the toolbar and the dialog button, reports a cancelled result
        // to the caller.
        setResult(Activity.RESULT_CANCELED)
        super.onBackPressed()
    }

    override fun loadList(list: List<ServiceProviderItem>) {
        // Copies into a mutable list because the minus listener may remove services from it.
        initRecyclerView(list.toMutableList())
    }

    override fun loadMe(me: Me) {
        val firstName = me.firstName?.trim()
        me.lastName?.let { firstName + String.format(" %s", it.trim()) }
    }

    override fun showSuccessAlert() {
        val successDialog = Dialog(this)
        successDialog.apply {
            // requestFeature must come before setContentView, or the window throws.
            window?.requestFeature(Window.FEATURE_NO_TITLE)
            setContentView(R.layout.view_dialog_success)
            // Back and outside taps cannot close the dialog, so leaving it always goes through the
            // OK button and backToList.
            setCancelable(false)
            findViewById<TextView>(R.id.view_dialog_success_message).text = getString(R.string.order_success_message)
        }

        successDialog.findViewById<Button>(R.id.view_dialog_ok_button).apply {
            setOnClickListener {
                successDialog.dismiss()
                presenter?.backToList()
            }
        }

        successDialog.show()
    }

    override fun messageDialog(title: String?, message: String?, backButton : Boolean) {
        AlertDialog.Builder(this).apply {
            // A null title falls back to the generic failure text, and a null message falls back
            // to an empty one.
            setTitle(title ?: getString(R.string.failed))
            setMessage(message ?: "")
            // Without backButton the dialog has no buttons and stays open until the user cancels
            // it.
            if (backButton) {
                setPositiveButton(getString(R.string.ok),
                    DialogInterface.OnClickListener { dialogInterface, which ->
                        onBackPressed()
                    })
            }
        }.create().show()
    }

    override fun initFailed(title: String, message: String) {
        // Hides the progress shown during loading before the message is shown in a Snackbar on the
        // content view's first child.
        dismissProgress()
        val view = findViewById<View>(android.R.id.content)
        val parentView = (view as? ViewGroup)?.getChildAt(0)
        Snackbar.make(parentView!!, message, Snackbar.LENGTH_SHORT).show()
    }


}
