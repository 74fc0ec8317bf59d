/*
 * Shows one service order's details and lets the user rate it once. onCreate reads the order id
 * from the intent, inflates the drop-down header and body, wires the rate button, shows a blocking
 * progress dialog and asks the presenter to fetch everything for that id. The presenter answers
 * through initAllDetails, handleNulls or showFailed, and each of these hides the dialog.
 * initAllDetails fills its parts in a fixed order, because amounts need the currency from the
 * account and the status steps need the lowercased status stored while the order header is filled.
 * A rating goes out through prepareToRate; the presenter then calls onSuccess or showError.
 */
package id.my.xtend.complaint.activities.services.serviceOrderHistory

import android.animation.ObjectAnimator
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.anthonyfdev.dropdownview.DropDownView
import com.google.android.material.snackbar.Snackbar
import com.shuhart.stepview.StepView

import id.my.xtend.complaint.R
import id.my.xtend.complaint.adapter.serviceOrder.Adapter
import id.my.xtend.complaint.base.BaseActivity
import id.my.xtend.complaint.entities.Me
import id.my.xtend.complaint.entities.OrderStatus
import id.my.xtend.complaint.entities.ServiceOrder
import id.my.xtend.complaint.entities.ServiceOrderItem
import id.my.xtend.complaint.libraries.Support

import my.net.pelvotro.genietemplate.Input.BaseTextInput

/**
 * Acts as the View side of the contract; the presenter is created with this activity as its view
 * and receives onCreate and onDestroy from it.
 */
class ServiceOrderHistoryActivity : BaseActivity(), ServiceOrderHistoryContract.View {

    /**
     * Read from the "serviceOrderId" extra, or an empty string when the extra is absent; the same
     * id is used to fetch the details and to send the rating.
     */
    lateinit var orderId: String
    /**
     * Built during construction, before onCreate runs. Every call goes through ?. because the
     * property is nullable.
     */
    var presenter: ServiceOrderHistoryContract.Presenter? = ServiceOrderHistoryPresenter(this)
    private lateinit var collapsedView: View
    private lateinit var expandedView: View
    private lateinit var progressDialog: ProgressDialog
    /**
     * Prefix for every amount on screen; it stays empty until initMe runs, so initMe must come
     * before the total is formatted and before the item adapters are built.
     */
    private var currency: String = ""
    /**
     * Lowercased status of the loaded order. A null never equals "cancelled", so an order without
     * a status is drawn as not cancelled.
     */
    private var orderStatus: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_service_order_history)
        initToolbar(intent.getStringExtra("serviceName"))
        orderId = intent.getStringExtra("serviceOrderId") ?: ""

        presenter?.onCreate(savedInstanceState)

        // Both drop-down views are inflated without a parent and are attached to the DropDownView
        // only in initOrderItems; they must exist before any presenter callback, because the
        // listener and initOrderItems read them.
        collapsedView = LayoutInflater.from(this).inflate(
            R.layout.dropdown_collapsed_activity_order_history,
            null, false
        )
        expandedView = LayoutInflater.from(this).inflate(
            R.layout.dropdown_expanded_activity_order_history,
            null, false
        )
        initListener()

        initProgressDialog()
        // Must run after initProgressDialog, because showProgressDialog reads the lateinit
        // progressDialog.
        initDetails()
    }

    override fun onDestroy() {
        // The presenter is told first, while the view is still intact.
        presenter?.onDestroy()
        super.onDestroy()
    }

    private fun initToolbar(title: String?) {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        // Falls back to a fixed title when no "serviceName" extra was passed.
        toolbar.title = title ?: "Order Details"
        toolbar.navigationIcon = ContextCompat.getDrawable(this, R.drawable.ic_chevron_left_white)
        toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    private fun initListener() {
        findViewById<Button>(R.id.activity_order_history_button).setOnClickListener {
            val number = findViewById<RatingBar>(R.id.activity_order_history_ratingbar).rating
            val comment =
                findViewById<BaseTextInput>(R.id.activity_order_history_rating_comment).getTextValue()
                    ?: ""
            // Both a positive rating and a non-empty comment are needed. For example, three stars
            // with an empty comment, or a comment with zero stars, shows the snackbar and sends
            // nothing.
            if (number > 0 && comment.isNotEmpty()) {
                presenter?.prepareToRate(number, comment, orderId)
            } else {
                val rootView = findViewById<View>(android.R.id.content) as? ViewGroup
                // The snackbar is anchored on the first child of the content frame, the root of
                // this activity's layout.
                val view = rootView?.getChildAt(0)!!
                val snackbar = Snackbar.make(
                    view,
                    getString(R.string.empty_rating_message),
                    Snackbar.LENGTH_SHORT
                )
                snackbar.show()
            }
        }
    }

    private fun initProgressDialog() {
        progressDialog = ProgressDialog(this)
        progressDialog.setCancelable(false)
        progressDialog.setMessage(getString(R.string.please_wait))
    }

    private fun showProgressDialog() {
        // Skips showing while the activity is finishing, and the isShowing check makes repeated
        // calls harmless.
        if (!isFinishing)
            if (!progressDialog.isShowing)
                progressDialog.show()

    }

    private fun hideProgressDialog() {
        if (!isFinishing)
            if (progressDialog.isShowing)
                progressDialog.dismiss()
    }

    private fun initDetails() {
        // The dialog is cancel-proof, so the screen stays blocked until one of the three presenter
        // callbacks hides it.
        showProgressDialog()
        presenter?.fetchAllDetails(orderId)
    }

    // Rotates the header arrow as the drop-down opens and closes
    private val dropDownListener: DropDownView.DropDownListener = object : DropDownView.DropDownListener {
        override fun onExpandDropDown() {
            // The arrow is looked up in collapsedView, not in the activity layout, because the
            // header is inflated separately. Rotating to the absolute angles 90 and 0 keeps
            // repeated toggles from adding up.
            val view: ImageView = collapsedView.findViewById(R.id.arrow_dropdown111)
            ObjectAnimator.ofFloat(
                view,
                View.ROTATION.name,
                90f
            ).start()
        }

        override fun onCollapseDropDown() {
            val view: ImageView = collapsedView.findViewById(R.id.arrow_dropdown111)
            ObjectAnimator.ofFloat(
                view,
                View.ROTATION.name,
                0f
            ).start()
        }
    }

    /**
     * Marks the comment field with the required-field message.
     */
    override fun showError() {
        findViewById<BaseTextInput>(R.id.activity_order_history_rating_comment).becomeError(
            getString(R.string.required_field)
        )
    }

    /**
     * Shows thanks and then locks the rating area the same way initRating does for an order that
     * is already rated. The info text is copied from the comment input, so the submitted comment
     * stays on screen.
     */
    override fun onSuccess() {
        val rootView = findViewById<View>(android.R.id.content) as? ViewGroup
        val view = rootView?.getChildAt(0)!!
        val snackbar =
            Snackbar.make(view, getString(R.string.thanks_feedback), Snackbar.LENGTH_SHORT)
        snackbar.show()
        findViewById<TextView>(R.id.activity_order_history_rating_title).text =
            getString(R.string.you_rated)
        findViewById<BaseTextInput>(R.id.activity_order_history_rating_comment).setState(false)
        findViewById<BaseTextInput>(R.id.activity_order_history_rating_comment).visibility = View.GONE
        findViewById<RatingBar>(R.id.activity_order_history_ratingbar).isClickable = false
        findViewById<RatingBar>(R.id.activity_order_history_ratingbar).setIsIndicator(true)
        findViewById<TextView>(R.id.activity_order_history_rating_info).visibility = View.VISIBLE
        findViewById<TextView>(R.id.activity_order_history_rating_info).text =
            findViewById<BaseTextInput>(R.id.activity_order_history_rating_comment).getTextValue()
        findViewById<Button>(R.id.activity_order_history_button).visibility = View.GONE
    }

    override fun initAllDetails(
        me: Me,
        order: ServiceOrder,
        status: List<OrderStatus>,
        items: List<ServiceOrderItem>,
        rating: String?,
        comment: String?
    ) {
        // The dialog is hidden first, then the parts are filled in dependency order: currency,
        // header with orderStatus, steps, items, rating.
        hideProgressDialog()
        initMe(me)
        initOrderDetails(order)
        initOrderStatus(status)
        initOrderItems(items)
        initRating(rating, comment)
    }

    private fun initMe(me: Me) {
        // Empty when the account or its currency is missing, so amounts then show without a
        // prefix.
        currency = me.account?.currency ?: ""
    }

    private fun initOrderDetails(order: ServiceOrder) {
        // Writes the order number once here and again below only when it is non-null. With a null
        // number, String.format renders this first text as the word null.
        findViewById<TextView>(R.id.activity_order_history_number).text =
            String.format(
                "%s :%s",
                getString(R.string.order_id),
                order.getOrderNumber()
            )

        // orderStatus is left unchanged when the order has no status.
        order.getStatus()?.let { orderStatus = it.lowercase() }

        // "%1s" prints the currency in a field at least one character wide, and "%2$,.2f" prints
        // the second argument with grouping and two decimals. For example, currency "IDR" and a
        // total of 150000 give "IDR 150,000.00", with separators that follow the default locale. A
        // null total prints as 0.00.
        findViewById<TextView>(R.id.activity_order_history_total).text =
            String.format(
                "%1s %2\$,.2f",
                currency,
                order.getTotal()?.toDouble()?:0.0
            )

        order.getOrderNumber()?.let {
            findViewById<TextView>(R.id.activity_order_history_number).text =
                String.format(
                    "%s :%s",
                    getString(R.string.order_id),
                    it
                )
        }

        order.getCreatedAt()?.let {
            // The date text changes only when parsing gives a date; otherwise the layout's own
            // text stays.
            val date = Support.stringToDateISO(it)
            if (date != null) {
                val dateString = Support.dateToString(date, "EEE, d MMM yyyy HH:mm")
                findViewById<TextView>(R.id.activity_order_history_date).text = dateString
            }
        }

        order.getStatus()?.let {
            // The rating section is hidden for cancelled orders, compared without regard to case;
            // with no status, the layout's visibility stays as it is.
            if (it.lowercase() == "cancelled")
                findViewById<LinearLayout>(R.id.activity_order_history_rating_all_layout).visibility =
                    View.GONE
            else
                findViewById<LinearLayout>(R.id.activity_order_history_rating_all_layout).visibility =
                    View.VISIBLE
        }
    }

    private fun initOrderStatus(orderStatues: List<OrderStatus>) {
        val stepView = findViewById<StepView>(R.id.activity_order_history_stepview)

        // Names keep the order in which the presenter supplied them.
        val status = ArrayList<String>()

        // A cancelled order shows only the cancelled step, any other order all but that step
        orderStatues.forEach {
            it.name?.let { statusName ->
                if (orderStatus == "cancelled") {
                    if (statusName.lowercase() == "cancelled") {
                        status.add(statusName)
                    }
                } else {
                    if (statusName.lowercase() != "cancelled") {
                        status.add(statusName)
                    }
                }
            }
        }

        // Reads the field set in initOrderDetails, so this method must run after it.
        if (orderStatus == "cancelled") {
            stepView.visibility = View.GONE
            findViewById<LinearLayout>(R.id.activity_order_history_cancel_message).visibility =
                View.VISIBLE
        } else {
            stepView.visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.activity_order_history_cancel_message).visibility =
                View.GONE

            // go moves to the last step and done marks it finished, so the whole track shows as
            // reached. For example, three names move to index 2.
            stepView.setStepsNumber(status.size)
            stepView.setSteps(status)
            stepView.go(status.size - 1, true)
            stepView.done(true)
        }
    }

    private fun initOrderItems(orderItems: List<ServiceOrderItem>) {
        // Expects at least one item, because first() throws on an empty list; the service name
        // comes from that first item only.
        val serviceName = orderItems.first().getServiceProviderItem()?.itemServiceName ?: ""
        findViewById<TextView>(R.id.activity_order_history_service).text = serviceName

        findViewById<DropDownView>(R.id.activity_order_history_drop_down_extra_items).setHeaderView(
            collapsedView
        )
        findViewById<DropDownView>(R.id.activity_order_history_drop_down_extra_items).setExpandedView(
            expandedView
        )
        findViewById<DropDownView>(R.id.activity_order_history_drop_down_extra_items).setDropDownListener(
            dropDownListener
        )

        // Clicking the drop-down toggles it, which in turn fires dropDownListener to turn the
        // arrow.
        findViewById<DropDownView>(R.id.activity_order_history_drop_down_extra_items).setOnClickListener {
            if (findViewById<DropDownView>(R.id.activity_order_history_drop_down_extra_items).isExpanded) {
                findViewById<DropDownView>(R.id.activity_order_history_drop_down_extra_items).collapseDropDown()
            } else {
                findViewById<DropDownView>(R.id.activity_order_history_drop_down_extra_items).expandDropDown()
            }
        }


        // Items flagged as extra (isExtra == 1) are listed separately
        val list = ArrayList<ServiceOrderItem>()
        val extraList = ArrayList<ServiceOrderItem>()
        orderItems.forEach {
            val isExtra = it.isExtra()

            // Only an isExtra of exactly 1 counts as extra; null, 0 or any other value goes to the
            // regular list.
            if (isExtra != null) {
                if (isExtra == 1) {
                    extraList.add(it)
                } else {
                    list.add(it)
                }
            } else {
                list.add(it)
            }
        }

        // The adapter gets the currency read in initMe, so both lists format amounts like the
        // total.
        val itemsAdapter = Adapter(list, currency)

        expandedView.findViewById<RecyclerView>(R.id.activity_order_history_payment_list).adapter =
            itemsAdapter
        expandedView.findViewById<RecyclerView>(R.id.activity_order_history_payment_list)
            .layoutManager = LinearLayoutManager(this)
        // Each run of this method adds another divider decoration to the same RecyclerView.
        expandedView.findViewById<RecyclerView>(R.id.activity_order_history_payment_list)
            .addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))

        // The extra-items block appears only when at least one item was flagged.
        if (extraList.isNotEmpty()) {
            expandedView.findViewById<LinearLayout>(R.id.activity_service_order_history_extra_items_layouts).visibility =
                View.VISIBLE
            val extraAdapter = Adapter(extraList, currency)
            expandedView.findViewById<RecyclerView>(R.id.activity_service_order_history_extra_items).adapter =
                extraAdapter
            expandedView.findViewById<RecyclerView>(R.id.activity_service_order_history_extra_items).layoutManager =
                LinearLayoutManager(this)
            expandedView.findViewById<RecyclerView>(R.id.activity_service_order_history_extra_items)
                .addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        } else {
            expandedView.findViewById<LinearLayout>(R.id.activity_service_order_history_extra_items_layouts).visibility =
                View.GONE
        }
    }

    private fun initRating(orderRating: String?, orderComment: String?) {
        // The form is locked only when both the rating and the comment are present; if either is
        // null, it stays editable for a new rating.
        if (orderRating != null && orderComment != null) {
            findViewById<TextView>(R.id.activity_order_history_rating_title).text =
                getString(R.string.you_rated)
            findViewById<BaseTextInput>(R.id.activity_order_history_rating_comment).setState(false)
            findViewById<BaseTextInput>(R.id.activity_order_history_rating_comment).visibility = View.GONE
            // The rating string must parse as a float; for example, "4" fills four stars, while a
            // non-numeric string makes toFloat throw.
            findViewById<RatingBar>(R.id.activity_order_history_ratingbar).rating =
                orderRating.toFloat()
            // Deactivating, making the bar non-clickable and non-focusable, and setting it as an
            // indicator together keep the stored rating read-only.
            findViewById<RatingBar>(R.id.activity_order_history_ratingbar).isActivated = false
            findViewById<RatingBar>(R.id.activity_order_history_ratingbar).isClickable = false
            findViewById<RatingBar>(R.id.activity_order_history_ratingbar).isFocusable = false
            findViewById<RatingBar>(R.id.activity_order_history_ratingbar).setIsIndicator(true)
            findViewById<TextView>(R.id.activity_order_history_rating_info).visibility = View.VISIBLE
            findViewById<TextView>(R.id.activity_order_history_rating_info).text = orderComment
            findViewById<Button>(R.id.activity_order_history_button).visibility = View.GONE
        }
    }

    /**
     * Used when the order can't be loaded. The dialog can't be cancelled, so OK is the only way
     * out, and it sends the user to the dashboard through the presenter.
     */
    override fun handleNulls() {
        hideProgressDialog()
        AlertDialog.Builder(this)
            .setMessage(getString(R.string.null_message))
            .setTitle(getString(R.string.order_not_found))
            .setCancelable(false)
            .setPositiveButton(getString(R.string.button_ok)) { dialog: DialogInterface, _: Int ->
                dialog.dismiss()
                presenter?.onClickDashboard()
            }.create().show()
    }

    /**
     * Shows the presenter's failure message under a connection-error title; OK likewise leaves for
     * the dashboard.
     */
    override fun showFailed(message: String) {
        hideProgressDialog()
        AlertDialog.Builder(this)
            .setMessage(message)
            .setTitle(getString(R.string.connection_error))
            .setCancelable(false)
            .setPositiveButton(getString(R.string.button_ok)) { dialog: DialogInterface, _: Int ->
                dialog.dismiss()
                presenter?.onClickDashboard()
            }.create().show()
    }
}
