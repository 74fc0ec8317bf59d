/*
 * Shows the details of one service order. It reads the order id and the service name from the
 * launching intent and asks the presenter to fetch everything. It then waits for the presenter to
 * call back initAllDetails, showFailed or handleNulls. The progress dialog is shown before the
 * fetch and hidden in each of those callbacks. initAllDetails must store the currency first,
 * because the total and both item adapters use it. The status that initOrderDetails saves is later
 * read by initOrderStatus to pick the step. The call and cancel buttons are wired from the
 * provider's phone and the order status.
 */
package id.my.xtend.complaint.activities.services.serviceOrder

import android.Manifest
import android.animation.ObjectAnimator
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.anthonyfdev.dropdownview.DropDownView
import com.google.android.material.snackbar.Snackbar
import id.my.xtend.complaint.R
import id.my.xtend.complaint.base.BaseActivity
import id.my.xtend.complaint.entities.Me
import id.my.xtend.complaint.entities.OrderStatus
import id.my.xtend.complaint.entities.ServiceOrder
import id.my.xtend.complaint.entities.ServiceOrderItem
import id.my.xtend.complaint.libraries.Support
import kotlinx.android.synthetic.main.activity_service_order.*
import kotlinx.android.synthetic.main.dropdown_expanded_activity_service_order.view.*

class ServiceOrderActivity : BaseActivity(), ServiceOrderContract.View {
    // Becomes "" when the intent has no "serviceOrderId" extra; this value is passed to both
    // fetchAllDetails and cancelOrder.
    lateinit var orderId: String
    private lateinit var progressDialog: ProgressDialog

    private lateinit var collapsedView: View
    private lateinit var expandedView: View

    // Built while the field initializes, with this activity as its view; every use goes through ?.
    // so a null presenter turns calls into no-ops.
    var presenter: ServiceOrderContract.Presenter? = ServiceOrderPresenter(this)
    // Lowercased status saved by initOrderDetails. The cancel-button check and initOrderStatus
    // compare against it.
    var orderStatus: String? = null
    // Stays empty until initMe runs; it is the prefix for the total and the currency passed to the
    // item adapters.
    private var currency = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_service_order)
        orderId = intent.getStringExtra("serviceOrderId") ?: ""
        presenter?.onCreate(savedInstanceState)

        // Both views are inflated without a parent; initOrderItems later hands them to the
        // dropdown as its header and body.
        collapsedView = LayoutInflater.from(this).inflate(R.layout.dropdown_collapsed_activity_order_history, null, false)
        expandedView = LayoutInflater.from(this).inflate(R.layout.dropdown_expanded_activity_service_order, null, false)

        // Falls back to "Order Detail" when the launcher gives no service name.
        val title = intent.getStringExtra("serviceName") ?: "Order Detail"
        initToolbar(title)
        initProgressDialog()
        // Runs after initProgressDialog, because showProgressDialog needs the lateinit dialog to
        // be set.
        initDetails()
    }

    override fun onDestroy() {
        // The presenter is released before super.onDestroy tears the activity down.
        presenter?.onDestroy()
        super.onDestroy()
    }

    private fun initToolbar(title: String) {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = title
        toolbar.navigationIcon = ContextCompat.getDrawable(this, R.drawable.ic_chevron_left_white)
        toolbar.setNavigationOnClickListener(object: View.OnClickListener {
            override fun onClick(view: View) {
                onBackPressed()
            }
        })
    }

    private fun initProgressDialog() {
        progressDialog = ProgressDialog(this)
        with(progressDialog) {
            setCancelable(false)
            setMessage(getString(R.string.please_wait))
        }
    }

    private fun showProgressDialog() {
        // A finishing activity should not show windows, so the dialog is left alone then; the
        // isShowing check stops a second show or dismiss.
        if (!isFinishing) {
            if (!progressDialog.isShowing) {
                progressDialog.show()
            }
        }
    }

    private fun hideProgressDialog() {
        if (!isFinishing) {
            if (progressDialog.isShowing) {
                progressDialog.dismiss()
            }
        }
    }

    // Only attached when initOrderDetails decides the status still allows cancelling.
    private fun initListener() {
        activity_service_order_cancel.setOnClickListener(object: View.OnClickListener {
            override fun onClick(view: View) {
                presenter?.cancelOrder(orderId)
            }
        })
    }

    private fun initDetails() {
        showProgressDialog()
        presenter?.fetchAllDetails(orderId)
    }

    // The dialog cannot be cancelled, so OK is the only way out; it dismisses and lets the
    // presenter route to the dashboard.
    override fun showFailed(message: String) {
        hideProgressDialog()
        AlertDialog.Builder(this)
                .setMessage(message)
                .setTitle(getString(R.string.connection_error))
                .setCancelable(false)
                .setPositiveButton(getString(R.string.button_ok), object: DialogInterface.OnClickListener {
                    override fun onClick(di: DialogInterface, p1: Int) {
                        di.dismiss()
                        presenter?.onClickDashboard()
                    }
                }).create().show()
    }

    override fun initAllDetails(me: Me, order: ServiceOrder, status: List<OrderStatus>, items: List<ServiceOrderItem>) {
        hideProgressDialog()
        // initMe must come first: initOrderDetails and initOrderItems read the currency it sets.
        initMe(me)
        initOrderDetails(order)
        initOrderStatus(status)
        initOrderItems(items)
    }

    private fun initMe(me: Me) {
        currency = me.account?.currency ?: ""
    }

    private fun initOrderDetails(order: ServiceOrder) {
        // The label and the number are joined around " :", for example "Order ID :123".
        activity_service_order_number.text = String.format("%s :%s", getString(R.string.order_id), order.getOrderNumber())

        val date = order.getSchedule()
        // The schedule is parsed as an ISO string and reformatted, e.g. "Mon, 3 Jun 2024 14:05".
        // If it is null or cannot be parsed, the date text is left as it was.
        date?.let {
            val requestedDate = Support.stringToDateISO(it)
            requestedDate?.let {nullDate ->
                Support.dateToString(nullDate, "EEE, d MMM yyyy HH:mm").let {finalDate ->
                    activity_service_order_date.text = finalDate
                }
            }
        }

        // When the status is null, orderStatus keeps its earlier value, which starts as null.
        order.getStatus()?.let { orderStatus = it.lowercase() }
        val nullTotal = order.getTotal()?.toInt()?.toDouble() ?: 0.0
        // The currency is printed, then the total with grouping and two decimals. With currency
        // "X" and total 1500.0 this gives "X 1,500.00" (separators depend on the locale).
        activity_service_order_total.text = String.format("%1s %2$,.2f", currency, nullTotal)

        val phone = order.getServiceProvider()?.phone ?: ""
        // With a phone number the button tries to call. Without one, each tap only shows the
        // no-phone snackbar.
        if (phone.isNotEmpty()) {
            activity_service_order_call.setOnClickListener(object: View.OnClickListener {
                override fun onClick(p0: View?) {
                    // isPermissionGranted also asks for the permission when it is missing. The
                    // first tap therefore shows the prompt and the snackbar, and a later tap
                    // places the call.
                    if (isPermissionGranted()) {
                        doCall(phone)
                    } else {
                        // The snackbar is anchored to the first child of the content frame; !!
                        // throws if that child is missing.
                        val rootView = (findViewById<View>(android.R.id.content) as? ViewGroup)?.getChildAt(0)!!
                        Snackbar.make(rootView, "Please accept the permission before using this feature.", Snackbar.LENGTH_SHORT).show()
                    }
                }
            })
        } else {
            activity_service_order_call.setOnClickListener(object: View.OnClickListener {
                override fun onClick(p0: View?) {
                    val rootView = (findViewById<View>(android.R.id.content) as? ViewGroup)?.getChildAt(0)!!
                    Snackbar.make(rootView, getString(R.string.no_phone_message), Snackbar.LENGTH_SHORT).show()
                }
            })
        }

        // Cancelling stays enabled unless the status is done, cancelled or working. A null status
        // also enables it, because null differs from each string.
        if (orderStatus?.lowercase() != "done" && orderStatus?.lowercase() != "cancelled" && orderStatus?.lowercase() != "working") {
            initListener()
        } else {
            activity_service_order_cancel.visibility = View.GONE
        }
    }

    // Builds the step labels and works out which step is current from the status whose name
    // matches orderStatus.
    private fun initOrderStatus(status: List<OrderStatus>) {
        val statusLabel = ArrayList<String>()
        var step = 0

        status.forEach {
            it.name?.let {nameOfStatus ->
                if (nameOfStatus != "Cancelled") {
                    statusLabel.add(nameOfStatus)
                }

                if (nameOfStatus.lowercase() == orderStatus) {
                    // If several names match, the last one wins; a null order leaves step
                    // unchanged.
                    it.order?.toInt()?.let { nullOrder ->
                        step = nullOrder
                    }
                }
            }
        }

        service_order_activity_stepview.stepsNumber = statusLabel.size
        service_order_activity_stepview.steps = statusLabel
        // The step index is the matched order minus one, so order 3 becomes index 2. With no
        // match, step stays 0 and go receives -1.
        service_order_activity_stepview.go(step - 1, true)
        service_order_activity_stepview.done(true)
    }

    // Rotates the header arrow to 90 degrees on expand and back to 0 on collapse, starting from
    // its current rotation.
    private val dropDownListener: DropDownView.DropDownListener = object :
        DropDownView.DropDownListener {
        override fun onExpandDropDown() {
            val imageArrow = collapsedView.findViewById<ImageView>(R.id.arrow_dropdown111)
            ObjectAnimator.ofFloat(imageArrow, View.ROTATION.name, 90f).start()
        }

        override fun onCollapseDropDown() {
            val imageArrow = collapsedView.findViewById<ImageView>(R.id.arrow_dropdown111)
            ObjectAnimator.ofFloat(imageArrow, View.ROTATION.name, 0f).start()
        }
    }

    private fun initOrderItems(items: List<ServiceOrderItem>) {
        activity_service_order_drop_down_items.headerView = collapsedView
        activity_service_order_drop_down_items.expandedView = expandedView
        activity_service_order_drop_down_items.dropDownListener = dropDownListener
        // Tapping the dropdown toggles it according to its current isExpanded state.
        activity_service_order_drop_down_items.setOnClickListener {
            if (activity_service_order_drop_down_items.isExpanded) {
                activity_service_order_drop_down_items.collapseDropDown()
            } else {
                activity_service_order_drop_down_items.expandDropDown()
            }
        }

        val maxItems = ArrayList<ServiceOrderItem>()
        val extra = ArrayList<ServiceOrderItem>()
        // Items whose isExtra() is 1 go to the extra list; any other value, including 0, goes to
        // the main list.
        items.forEach {
            if (it.isExtra() == 1) {
                extra.add(it)
            } else {
                maxItems.add(it)
            }
        }
        val adapter = id.my.xtend.complaint.adapter.serviceOrder.Adapter(maxItems, currency)
        expandedView.activity_service_order_payment_list.adapter = adapter
        expandedView.activity_service_order_payment_list.layoutManager = LinearLayoutManager(this)
        // Drawn as vertical dividers between rows of the main payment list.
        expandedView.activity_service_order_payment_list.addItemDecoration(DividerItemDecoration(
            this,
            DividerItemDecoration.VERTICAL
        ))

        // The extra section is only shown, and only gets an adapter, when at least one extra item
        // exists.
        if (extra.isNotEmpty()) {
            expandedView.activity_service_order_extra_items_layout.visibility = View.VISIBLE
            val extraAdapter = id.my.xtend.complaint.adapter.serviceOrder.Adapter(extra, currency)
            expandedView.activity_service_order_extra_items.adapter = extraAdapter
            expandedView.activity_service_order_extra_items.layoutManager = LinearLayoutManager(this)
            expandedView.activity_service_order_extra_items.addItemDecoration(DividerItemDecoration(
                this,
                DividerItemDecoration.VERTICAL
            ))
        } else {
            expandedView.activity_service_order_extra_items_layout.visibility = View.GONE
        }
    }

    // Uses the same dialog layout as showFailed, with the not-found title and message, and ends by
    // going to the dashboard.
    override fun handleNulls() {
        hideProgressDialog()
        AlertDialog.Builder(this)
            .setMessage(getString(R.string.null_message))
            .setTitle(getString(R.string.order_not_found))
            .setCancelable(false)
            .setPositiveButton(getString(R.string.button_ok), object: DialogInterface.OnClickListener {
                override fun onClick(di: DialogInterface, p1: Int) {
                    di.dismiss()
                    presenter?.onClickDashboard()
                }
            }).create().show()
    }

    private fun isPermissionGranted(): Boolean {
        // From API 23 on, CALL_PHONE is granted at runtime. Below that it is granted at install
        // time, so true is returned without checking.
        return if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                true
            } else {
                // Shows the system permission prompt and returns false right away. The caller does
                // not wait for the user's answer.
                ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CALL_PHONE), 1)
                false
            }
        } else {
            Log.v("TAG", "Permission is granted")
            true
        }
    }

    private fun doCall(phoneNumber: String) {
        // ACTION_CALL dials straight away and needs CALL_PHONE, so it is only reached after
        // isPermissionGranted returns true.
        val intent = Intent(Intent.ACTION_CALL)
        intent.data = Uri.parse("tel:$phoneNumber")
        startActivity(intent)
    }
}
